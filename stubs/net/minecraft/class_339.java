// Stand-in for the game's ClickableWidget: a widget with a message, which can be made inactive.
package net.minecraft;

public abstract class class_339 {
    public boolean field_22763 = true;
    private class_2561 message;

    protected class_339(class_2561 message) {
        this.message = message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    /** What the widget shows. */
    String shown() {
        return this.message.getString();
    }
}
