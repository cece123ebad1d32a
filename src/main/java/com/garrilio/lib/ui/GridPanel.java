package com.garrilio.lib.ui;

import com.garrilio.lib.font.Component;
import com.garrilio.lib.util.AssetUtils;

/**
 * 描述多个列表模板的组件
 */
public final class GridPanel extends Component
{
    byte columns;
    byte rows;
    short spacingX;
    short spacingY;
    Component template;

    protected GridPanel()
    {
        super(null);
    }

    @Override
    public final void drawAt(com.badlogic.gdx.graphics.g2d.SpriteBatch batch, float relativeX, float relativeY)
    {
        short rowY = 0;
        // The cast keeps the index within short range on every step.
        for (int index = 0; index < children.size; index++, index = (short) index)
        {
            Component panel = children.get(index);
            // The column comes from index % columns, and rowY grows by one row height only after the
            // last column. So cells fill row by row, and the column count must not be zero.
            panel.drawAt(batch, relativeX + index % columns * (panel.width + spacingX), relativeY + rowY);
            // 多列情况下，每换行才可以执行增加h，else将会破坏x布局
            if ((index + 1) % columns == 0)
            {
                rowY = (short) (panel.height + spacingY + rowY);
            }
        }
    }

    @Override
    public final Component findChildAt(float x, float y)
    {
        // Points beyond the grid's total extent, based on the template size and spacing, hit
        // nothing. All cells are assumed to share the template size.
        if (x > (template.width + spacingX) * columns || y > (spacingY + template.height) * rows) { return null; }
        // 选中列、行
        byte row = (byte) Math.floor(y / (template.height + spacingY));
        byte col = (byte) Math.floor(x / (template.width + spacingX));
        // 选中行和列合并计算子项目点击
        short index = (short) AssetUtils.toIndex(row, col, columns);
        // The hit position can land in an empty slot of a partial last row, so it is checked
        // against the child count.
        return index < children.size ? children.get(index).findChildAt(x, y) : null;
    }
}
