package com.garrilio.lib.ui;

/**
 * Made per click by TextBox when no listener is set; holds that TextBox.
 */
final class TextBoxListener implements com.badlogic.gdx.Input.TextInputListener
{
    final TextBox owner;
    
    TextBoxListener(TextBox owner)
    {
        this.owner = owner;
    }

    @Override
    public final void input(String text)
    {
        // Message code 1 sends the returned text to the renderer.
        owner.sendToRenderer((byte) 1, new Object[] { text });
    }

}
