package com.taltarex.studentmanager.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * The standard player with one more picture, img_bg, that covers the empty video surface while
 * audio plays. It lies above the surface and below the thumbnail and the controls.
 */
public class MyJCVideoPlayerStandard extends JCVideoPlayerStandard {

    // No initializer: init runs from the super constructor, before field initializers would.
    public ImageView img_bg;

    public MyJCVideoPlayerStandard(Context context) {
        super(context);
    }

    public MyJCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        img_bg = new ImageView(context);
        img_bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewGroup root = (ViewGroup) textureViewContainer.getParent();
        root.addView(img_bg, root.indexOfChild(textureViewContainer) + 1,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
