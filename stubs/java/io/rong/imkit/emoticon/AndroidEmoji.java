// Stand-in for RongCloud IMKit 2.x: io.rong.imkit.emoticon.AndroidEmoji. The real one swaps emoji for the kit's emoji
// images; the stand-in has no images, so the text is returned as is (the platform draws emoji itself).
package io.rong.imkit.emoticon;

public class AndroidEmoji {

    public static CharSequence ensure(String input) {
        return input;
    }
}
