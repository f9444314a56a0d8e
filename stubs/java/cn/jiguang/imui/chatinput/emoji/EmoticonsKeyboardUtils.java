// Stand-in for Aurora IMUI (cn.jiguang.imui.chatinput.emoji): dp to pixel conversion.
package cn.jiguang.imui.chatinput.emoji;

import android.content.Context;

public class EmoticonsKeyboardUtils {
    public static int dip2px(Context context, float dipValue) {
        return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
