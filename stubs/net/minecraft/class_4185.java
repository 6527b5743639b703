// Stand-in for Minecraft's ButtonWidget, its builder (class_7840) and its press action (class_4241).
package net.minecraft;

public class class_4185 extends class_339 {
    private final class_4241 pressAction;

    private class_4185(class_7840 builder) {
        super(builder.message, builder.x, builder.y, builder.width, builder.height);
        this.pressAction = builder.pressAction;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 pressAction) {
        return new class_7840(message, pressAction);
    }

    public void press() {
        pressAction.onPress(this);
    }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 pressAction;
        /**
         * Without method_46434 the button here sits at 0,0 and is 0 by 0, whereas the game's
         * builder defaults to 150 wide and 20 high.
         */
        private int x;
        private int y;
        private int width;
        private int height;

        private class_7840(class_2561 message, class_4241 pressAction) {
            this.message = message;
            this.pressAction = pressAction;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(this);
        }
    }
}
