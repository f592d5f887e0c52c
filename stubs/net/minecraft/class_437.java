// Stand-in for the game's Screen: a title and the widgets that its init adds. Its render prints the title,
// then each widget, the inactive ones marked.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    final List<class_339> widgets = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22789 = width;
        this.field_22790 = height;
        this.field_22793 = client.field_1772;
        this.widgets.clear();
        this.method_25426();
    }

    protected void method_25426() {
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        System.out.println(this.field_22785.getString());
        this.renderWidgets();
    }

    void renderWidgets() {
        for (class_339 widget : this.widgets) {
            System.out.println("  [" + widget.shown() + "]" + (widget.field_22763 ? "" : " (inactive)"));
        }
    }

    public void method_25419() {
        this.field_22787.method_1507(null);
    }

    /**
     * Unlike the game's Screen, which also registers the widget for input, this stub only adds it
     * to the list render prints.
     */
    protected <T extends class_339> T method_37063(T widget) {
        this.widgets.add(widget);
        return widget;
    }
}
