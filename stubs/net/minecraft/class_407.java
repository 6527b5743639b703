// Stand-in for Minecraft's ConfirmLinkScreen: a press action that opens it over its parent, asking about a URL.
package net.minecraft;

public class class_407 extends class_437 {
    public final class_437 parent;
    public final String url;

    private class_407(class_437 parent, String url) {
        this.parent = parent;
        this.url = url;
    }

    public static class_4185.class_4241 method_60867(class_437 parent, String url, boolean linkTrusted) {
        return button -> class_310.method_1551().field_1755 = new class_407(parent, url);
    }
}
