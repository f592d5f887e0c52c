// Stand-in for the game's ConfirmScreen: a title, a message, and Yes and No, which hand true or false to its callback.
package net.minecraft;

import it.unimi.dsi.fastutil.booleans.BooleanConsumer;

public class class_410 extends class_437 {
    private final BooleanConsumer callback;
    private final class_2561 message;

    public class_410(BooleanConsumer callback, class_2561 title, class_2561 message) {
        super(title);
        this.callback = callback;
        this.message = message;
    }

    @Override
    protected void method_25426() {
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Yes"), button -> this.callback.accept(true)).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("No"), button -> this.callback.accept(false)).method_46431());
    }

    @Override
    void renderWidgets() {
        System.out.println(this.message.getString());
        super.renderWidgets();
    }
}
