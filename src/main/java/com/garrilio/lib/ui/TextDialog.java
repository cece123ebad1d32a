/*
 * Paged text box: text is split into pages at blank lines, and next or skip buttons, or the dialog
 * itself, step through or close them. Pages are pushed to the child named "label" through
 * sendToRenderer with code 2. finish clears the tutorial flag, notifies GameAssets, and removes
 * and disposes the dialog.
 */
package com.garrilio.lib.ui;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.garrilio.lib.HlgeGlobals;
import com.garrilio.lib.font.ClickListener;
import com.garrilio.lib.font.Component;
import com.garrilio.lib.font.GameAssets;
import com.garrilio.lib.font.Node;
import com.garrilio.lib.util.AssetUtils;

public final class TextDialog extends Component {
    public Component labelView;
    public Component skipView;
    public Component nextView;
    byte pageIndex;
    /**
     * Starts empty so page lookups before showText find nothing.
     */
    public String[] pages = new String[0];

    public TextDialog(Component parent) {
        super(parent);
    }

    @Override
    public final void drawAt(com.badlogic.gdx.graphics.g2d.SpriteBatch batch, float x, float y) {
        // Without a renderer, a filled rectangle of the dialog's size is drawn instead. The batch
        // is paused because ShapeRenderer and SpriteBatch cannot draw together, and y goes through
        // AssetUtils.flipY.
        if (this.renderer == null) {
            batch.end();
            HlgeGlobals.enableBlend();
            HlgeGlobals.shapeRenderer.begin(ShapeRenderer.ShapeType.FilledRectangle);
            HlgeGlobals.shapeRenderer.identity();
            HlgeGlobals.shapeRenderer.filledRect(x, AssetUtils.flipY(y, ((float) this.height) / HlgeGlobals.scaleY), ((float) this.width) / HlgeGlobals.scaleX, ((float) this.height) / HlgeGlobals.scaleY);
            HlgeGlobals.shapeRenderer.end();
            batch.begin();
        } else {
            this.renderer.draw(batch, x, y);
        }
        drawChildren(batch, x, y);
    }

    public final void showText(String text) {
        this.labelView.sendToRenderer((byte) 2, text);
        // Pages are separated by a blank line: "Hi\n\nThere" gives the two pages "Hi" and "There".
        this.pages = text.split("\n\n");
        this.pageIndex = (byte) 0;
        Component component = this.labelView;
        byte b = (byte) 2;
        Object[] objArr = new Object[1];
        objArr[0] = this.pages[this.pageIndex];
        component.sendToRenderer(b, objArr);
    }

    @Override
    public final void onLoaded() {
        // A child named "label" must exist, since onLoaded and later calls use labelView without a
        // null check; skip and next are optional.
        this.labelView = findChild("label");
        this.skipView = findChild("skip");
        this.nextView = findChild("next");
        setRenderer(Node.createTyped("System", 5));
        // The dialog takes input only while the tutorial has not yet been shown.
        if (!GameAssets.tutorialShown) {
            setCaptured(true);
            setEnabled(true);
        }
        ClickListener onNextClick = new NextListener(this);
        // With neither button present, clicking the dialog itself advances the pages.
        if (this.nextView == null && this.skipView == null) {
            this.clickListener = onNextClick;
        }
        if (this.nextView != null) {
            this.nextView.setCaptured(true);
            this.nextView.clickListener = onNextClick;
        }
        if (this.skipView != null) {
            this.skipView.setCaptured(true);
            this.skipView.clickListener = new SkipListener(this);
        }
        this.labelView.sendToRenderer((byte) 3, true);
    }

    public final void nextPage() {
        this.pageIndex = (byte) (this.pageIndex + 1);
        // Advancing past the last page closes the dialog.
        if (this.pageIndex >= this.pages.length) {
            finish();
            return;
        }
        Component component = this.labelView;
        byte b = (byte) 2;
        Object[] objArr = new Object[1];
        objArr[0] = this.pages[this.pageIndex];
        component.sendToRenderer(b, objArr);
    }

    public final void finish() {
        // This order matters: input is disabled and the label told to stop (code 4) before
        // GameAssets is notified and the dialog is detached and disposed.
        GameAssets.tutorialActive = false;
        setEnabled(false);
        this.labelView.sendToRenderer((byte) 4, new Object[0]);
        GameAssets.onDialogClosed(this);
        this.root.removeChild(this);
        dispose();
    }
}
