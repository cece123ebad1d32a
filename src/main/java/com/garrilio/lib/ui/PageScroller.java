/*
 * Shows GridPanel pages side by side and turns them by horizontal swipes. findChildAt always
 * claims the touch, keeping the child under it in owner. contains then collects the drag offset,
 * and handleClick on release either clicks that child or picks the page from the drag length and
 * tweens to it. ScrollEndCallback clears dragging once the slide ends. getPosX and moveTo read and
 * write scrollX rather than the component position.
 */
package com.garrilio.lib.ui;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Quart;

import com.garrilio.lib.HlgeGlobals;
import com.garrilio.lib.font.Component;

public final class PageScroller extends Component
{
    /**
     * Page i is placed at scrollX + dragX + i * width, so a scrollX of -pageIndex * width brings
     * page pageIndex into view.
     */
    GridPanel[]    pages;
    short   pageIndex;
    float lastTouchX; // 拖拽时触摸点X
    float lastTouchY; // 拖拽时触摸点Y
    float scrollX;    // 滚动到的X
    float dragX;      // 拖拽偏移X
    float dragY;      // 拖拽偏移Y
    boolean dragging = false;
    Pageable listener;
    Tween tween;
    short offsetY;
    short offsetX;

    public PageScroller(Component parent)
    {
        super(parent);
        setCaptured(true);
    }
    @Override
    public final float getPosX()
    {
        return scrollX;
    }
    @Override
    public final void drawAt(com.badlogic.gdx.graphics.g2d.SpriteBatch batch, float relativeX, float relativeY)
    {
        // 开始渲染裁剪
        HlgeGlobals.beginClip(batch, relativeX, relativeY, width, height);
        // 先渲染左右两边的滚动
        if (dragging && pageIndex > 0)
        {
            // Neighbour pages are drawn only while dragging, so they can slide in; the clip hides
            // anything outside the scroller.
            pages[pageIndex - 1].drawAt(batch, relativeX + scrollX + dragX + (pageIndex - 1) * width,
                    relativeY + offsetY);
        }
        pages[pageIndex].drawAt(batch, relativeX + scrollX + dragX + pageIndex * width, relativeY + offsetY);
        if (dragging && pageIndex < pages.length - 1)
        {
            pages[pageIndex + 1].drawAt(batch, relativeX + scrollX + dragX + (pageIndex + 1) * width,
                    relativeY + offsetY);
        }
        HlgeGlobals.endClip(batch);
    }
    @Override
    public final void dispose()
    {
        for (GridPanel pane : pages)
        {
            pane.dispose();
        }
        super.dispose();
    }
    @Override
    public final void moveTo(float x, float y)
    {
        this.scrollX = x;
    }
    @Override
    public final void addChild(Component child)
    {
        // Pages live in the pages array, not in children, so a child added here is never drawn by
        // drawAt.
        children.add(child);
    }
    @Override
    public final Component findChildAt(float x, float y)
    {
        // The point is made relative to the current page; returning this keeps the whole gesture
        // with the scroller.
        owner = pages[pageIndex].findChildAt(x - posX - offsetX, y - posY - offsetY);
        lastTouchX = x;
        lastTouchY = y;
        return this;
    }
    @Override
    public final boolean contains(float x, float y)
    {
        // 如果是自己被点击，只进行拖拽处理
        dragging = true;
        // A horizontal drag is amplified by 1.3 so a page turns with a shorter swipe.
        dragX += (x - lastTouchX) * 1.3f;
        dragY += y - lastTouchY;
        lastTouchX = x;
        lastTouchY = y;
        // Once the drag moves more than 10 units on either axis, the press stops counting as a
        // click on the child under it, which is released and set unpressed.
        if ((dragX < -10 || dragX > 10 || dragY < -10f || dragY > 10) && owner != null)
        {
            owner.setPressed(false);
            owner = null;
        }
        return true;
    }
    @Override
    public final boolean handleClick(float x, float y)
    {
        // 拖拽结束，判断拖拽距离
        if (owner != null && owner != this)
        {
            // The child gets the same x and y the scroller received.
            owner.handleClick(x, y);
            owner = null;
            dragX = 0;
            dragY = 0;
        }
        else
        {
            // Example: with width 480 the threshold is 160, so a 200 drag to the right turns back
            // one page, while a 100 drag snaps back.
            if (dragX > width / 3)
            {
                // 上翻一页
                --pageIndex;
                // The index is clamped at the first page, and notifyPageChanged runs only when the
                // index really changed.
                if (pageIndex < 0)
                {
                    pageIndex = 0;
                }
                else
                {
                    notifyPageChanged();
                }
            }
            else if (dragX < -width / 3)
            {
                // 翻到后一页
                ++pageIndex;
                if (pageIndex >= pages.length)
                {
                    pageIndex = (short) (pages.length - 1);
                }
                else
                {
                    notifyPageChanged();
                }
            }
            // Folding dragX into scrollX keeps the page where the finger left it, so the slide
            // starts from there.
            scrollX += dragX;
            dragX = 0;
            dragY = 0;
            final float destX = -pageIndex * width;
            // 用缓动动画表现
            float[] to = { destX, posY, Math.abs(destX - scrollX) / width * 2.5f };
            if (tween != null)
            {
                // Killing the running tween first stops two tweens from moving scrollX at once.
                tween.kill();
                tween = null;
            }
            tween = Tween.to(this, 0, to[2]).target(to[0], to[1]).ease(Quart.OUT)
                    .start(HlgeGlobals.tweenManager).setCallback(new ScrollEndCallback(this));
        }
        return true;
    }
    private void notifyPageChanged()
    {
        if (listener == null)
        {
            return;
        }
        Pageable pageListener = listener;
        short page = pageIndex;
    }
    @Override
    public final void onLoaded()
    {
        setCaptured(true);
    }
}
