/*
 * Routes touches on a screen either to a child widget or to a game level. touchDown looks for a
 * widget under the scaled pointer; if none is hit, the controller takes the touch itself and the
 * level selects at the raw point. touchDragged releases a widget the pointer has left. touchUp
 * sends the click to the level's hovered item or to the held widget, then clears owner. drawAt
 * renders the level at the map position before the children, and level and map are used without
 * null checks.
 */
package com.garrilio.lib.ui;

import com.garrilio.lib.HlgeGlobals;
import com.garrilio.lib.font.Component;
import com.garrilio.lib.map.GameMap;
import com.garrilio.lib.map.Level;

/**
 * 拖拽操作控制器
 */
public final class DragController extends LayoutRoot
{
    protected Level level;
    protected GameMap map;
    
    public DragController(Component parent)
    {
        super(parent);
    }
    
    @Override
    public final void drawAt(com.badlogic.gdx.graphics.g2d.SpriteBatch batch, float relativeX, float relativeY)
    {
        level.render(batch, map.posX, map.posY);
        // 绘制UI
        drawChildren(batch, relativeX, relativeY);
    }
    
    @Override
    public final boolean touchDragged(int x, int y, int pointer)
    {
        boolean flag;
        if (owner == this)
        {
            // 操作关卡
            flag = level.hoveredContains(x, y);
        }
        else
        {
            // Widget checks use scaled coordinates, but level is given the raw pointer
            // coordinates.
            if (owner != null && !owner.contains(x * HlgeGlobals.scaleX, y * HlgeGlobals.scaleY))
            {
                // 操作按钮
                owner.setPressed(false);
                // With owner cleared, touchUp clicks nothing, even if the pointer moves back over
                // the widget.
                owner = null;
            }
            flag = true;
        }
        return flag;
    }

    @Override
    public final boolean touchDown(int x, int y, int pointer, int button)
    {
        // A null result means no widget is under the point, so the touch falls through to the
        // level.
        owner = findChildAt(x * HlgeGlobals.scaleX, y * HlgeGlobals.scaleY);
        if (owner == null)
        {
            owner = this;
            // 拖拽
            level.selectAt(x, y);
        }
        return true;
    }

    @Override
    public final boolean touchUp(int x, int y, int pointer, int button)
    {
        if (owner != null)
        {
            if (owner == this)
            {
                level.clickHovered(x, y);
            }
            else if (owner.handleClick(x * HlgeGlobals.scaleX - owner.getAbsoluteX() + owner.posX,
                    y * HlgeGlobals.scaleY - owner.getAbsoluteY() + owner.posY))
            {
                owner.setPressed(false);
            }
            owner = null;
        }
        return true;
    }
}
