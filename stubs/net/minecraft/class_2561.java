// Stand-in for the game's Text: a string to show, made by its static factories (see class_5250).
package net.minecraft;

public interface class_2561 {
    String getString();

    class_5250 method_27661();

    static class_5250 method_43473() {
        return new class_5250();
    }

    static class_5250 method_43470(String literal) {
        return new class_5250().add(() -> literal);
    }

    static class_5250 method_43471(String key) {
        return new class_5250().add(() -> class_5250.translate(key));
    }
}
