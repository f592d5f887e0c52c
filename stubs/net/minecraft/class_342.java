// Stand-in for the game's TextFieldWidget: its text, and the listener that hears each change of it.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private String text = "";
    private Consumer<String> listener;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(message);
    }

    public void method_1852(String text) {
        this.text = text;
        if (this.listener != null) {
            this.listener.accept(text);
        }
    }

    public void method_1863(Consumer<String> listener) {
        this.listener = listener;
    }

    public String method_1882() {
        return this.text;
    }

    @Override
    String shown() {
        return super.shown() + ": " + this.text;
    }
}
