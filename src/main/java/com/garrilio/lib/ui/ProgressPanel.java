package com.garrilio.lib.ui;

import com.garrilio.lib.HlgeGlobals;
import com.garrilio.lib.font.Component;

public final class ProgressPanel extends LayoutRoot
{
    Component label;
    float barOriginX;
    Component bar;

    public ProgressPanel(Component parent)
    {
        super(parent);
    }

    @Override
    public final void onLoaded()
    {
        // Both the bar and the label are taken out of the children and drawn by drawAt over the rest.
        bar = findChild("bar");
        label = findChild("label");
        if (label != null)
        {
            removeChild(label);
        }
        if (bar != null)
        {
            removeChild(bar);
            barOriginX = bar.posX;
        }
    }

    @Override
    public final void drawAt(com.badlogic.gdx.graphics.g2d.SpriteBatch batch, float relativeX, float relativeY)
    {
        super.drawAt(batch, relativeX, relativeY);
        if (bar != null && label != null)
        {
            // The bar is clipped to the label's rectangle, so it shows only inside the label area,
            // and not at all without a label.
            HlgeGlobals.beginClip(batch, relativeX + label.posX, relativeY + label.posY, label.width, label.height);
            // The bar slides 10 units each frame and wraps back after travelling two bar widths.
            // This makes an endless busy animation that depends on the frame rate.
            bar.posX += 10;
            if (bar.posX > barOriginX + bar.width * 2)
            {
                bar.posX = barOriginX;
            }
            bar.drawAt(batch, relativeX + bar.posX, relativeY + bar.posY);
            HlgeGlobals.endClip(batch);
        }
        if (label != null)
        {
            label.drawAt(batch, relativeX + label.posX, relativeY + label.posY);
        }
    }

    @Override
    public final void onShow()
    {
        // The bar restarts from its original position each time the panel is shown.
        if (bar != null)
        {
            bar.moveTo(barOriginX, bar.posY);
        }
    }

}
