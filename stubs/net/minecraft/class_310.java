// Stand-in for the game's MinecraftClient, started by the stand-in launcher. It puts the player in the world
// and runs each "client" entrypoint, then runs the game loop over the commands typed on standard input,
// one a line, until quit or the end of the input (see the README for the commands).
package net.minecraft;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;

public class class_310 {
    private static class_310 instance;

    public final class_746 field_1724 = new class_746();
    public final class_315 field_1690 = new class_315();
    final class_327 field_1772 = new class_327();
    private final class_4184 camera = new class_4184();
    private final BlockingQueue<String> commands = new LinkedBlockingQueue<>();
    private class_437 screen;
    private volatile boolean running = true;

    private class_310() {
        instance = this;
        for (ClientModInitializer initializer : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            initializer.onInitializeClient();
        }
    }

    public static class_310 method_1551() {
        return instance;
    }

    public static void main(String[] args) throws InterruptedException {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        new class_310().run();
    }

    /** Ends the game loop, even while it waits for a command. */
    public void scheduleStop() {
        this.running = false;
    }

    public void method_1507(class_437 screen) {
        this.screen = screen;
        if (screen != null) {
            // The screen is given a fixed 427 × 240 size here, while the real client uses the
            // window's scaled width and height.
            screen.init(this, 427, 240);
        }
    }

    private void run() throws InterruptedException {
        Thread reader = new Thread(() -> {
            new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)).lines().forEach(this.commands::add);
            this.commands.add("quit");
        }, "input");
        reader.setDaemon(true);
        reader.start();
        while (this.running) {
            String command = this.commands.poll(20, TimeUnit.MILLISECONDS);
            if (command != null && !command.isBlank()) {
                try {
                    this.execute(command.strip());
                } catch (RuntimeException e) {
                    System.out.println("Cannot run '" + command + "': " + e);
                }
            }
        }
    }

    private void execute(String command) {
        String[] words = command.split("\\s+");
        String rest = command.substring(words[0].length()).strip();
        switch (words[0]) {
            case "move" -> {
                this.field_1724.x = Double.parseDouble(words[1]);
                this.field_1724.y = Double.parseDouble(words[2]);
                this.field_1724.z = Double.parseDouble(words[3]);
            }
            case "perspective" -> this.field_1690.perspective = switch (rest) {
                case "first" -> class_5498.field_26664;
                case "back" -> class_5498.field_26665;
                case "front" -> class_5498.field_26666;
                default -> throw new IllegalArgumentException("no perspective " + rest);
            };
            case "frame" -> {
                for (int i = rest.isEmpty() ? 1 : Integer.parseInt(rest); i > 0; i--) {
                    this.render();
                }
            }
            case "modmenu" -> {
                for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
                    this.method_1507(api.getModConfigScreenFactory().create(this.screen));
                }
            }
            case "click" -> this.widgets(class_4185.class).stream().filter(button -> button.shown().startsWith(rest))
                .findFirst().orElseThrow().press();
            case "type" -> {
                String[] numberAndText = rest.split(" ", 2);
                this.widgets(class_342.class).get(Integer.parseInt(numberAndText[0]) - 1)
                    .method_1852(numberAndText.length > 1 ? numberAndText[1] : "");
            }
            case "slide" -> this.widgets(class_357.class).get(Integer.parseInt(words[1]) - 1).slide(Double.parseDouble(words[2]));
            case "esc" -> {
                if (this.screen != null) {
                    this.screen.method_25419();
                }
            }
            case "quit" -> this.scheduleStop();
            default -> throw new IllegalArgumentException("unknown command");
        }
    }

    private void render() {
        class_5498 perspective = this.field_1690.method_31044();
        // Passes no world and a fixed tick delta of 1.0, whereas the real renderer passes the
        // client world and the current partial tick.
        this.camera.method_19321(null, this.field_1724, perspective != class_5498.field_26664, perspective == class_5498.field_26666, 1.0f);
        System.out.printf(Locale.ROOT, "camera %.3f %.3f %.3f%n", this.camera.x, this.camera.y, this.camera.z);
        if (this.screen != null) {
            this.screen.method_25394(new class_332(), 0, 0, 1.0f);
        }
    }

    private <T extends class_339> List<T> widgets(Class<T> type) {
        return this.screen == null ? List.of() : this.screen.widgets.stream().filter(type::isInstance).map(type::cast).toList();
    }
}
