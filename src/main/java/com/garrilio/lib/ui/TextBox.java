/*
 * A clickable text field. findChildAt returns the box itself for any point, and handleClick opens
 * the platform text-input dialog with the stored title and text. The dialog uses the given
 * listener, or a new TextBoxListener when none is set.
 */
package com.garrilio.lib.ui;

import com.badlogic.gdx.Gdx;
import com.garrilio.lib.font.Component;

public final class TextBox extends Component
{
    com.badlogic.gdx.Input.TextInputListener listener;
    private String title;
    private String text;
    
    public TextBox(Component parent)
    {
        super(parent);
    }

    @Override
    public final Component findChildAt(float x, float y)
    {
        return this;
    }

    @Override
    public final boolean handleClick(float x, float y)
    {
        Gdx.input.getTextInput(listener == null ? new TextBoxListener(this) : listener, title, text);
        return true;
    }

    @Override
    public final void onLoaded()
    {
        super.onLoaded();
        setCaptured(true);
    }

}
