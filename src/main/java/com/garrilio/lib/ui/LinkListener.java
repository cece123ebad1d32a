package com.garrilio.lib.ui;

final class LinkListener implements com.badlogic.gdx.Input.TextInputListener
{
    final LinkLabel owner;
    
    LinkListener(LinkLabel owner)
    {
        this.owner = owner;
    }

    @Override
    public final void input(String url)
    {
        // Message code 1 sends the returned url to the renderer.
        owner.sendToRenderer((byte) 1, new Object[] { url });
    }

}
