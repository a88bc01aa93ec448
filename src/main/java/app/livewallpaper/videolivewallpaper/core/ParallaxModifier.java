/*
 * A background that draws a stack of sprite layers moved by one shared offset, each layer at its
 * own rate. setOffset stores the offset. onDraw first fills the base color through super, then
 * draws every layer with the offset multiplied by its place in the list, counted from the front or
 * the back according to setDirection. Each ParallaxLayer tiles its sprite across the camera,
 * wrapping its shift into one sprite size so the tiles cover the view. Layers are drawn in the
 * order added, so later ones paint over earlier ones.
 */
package app.livewallpaper.videolivewallpaper.core;

import android.annotation.SuppressLint;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.util.GLState;

@SuppressLint({"WrongCall"})
public class ParallaxModifier extends Background {
    // Kept equal to layers.size() by addLayer and clear; onDraw loops on this count.
    private int layerCount;
    private final ArrayList<ParallaxLayer> layers = new ArrayList();
    protected float offsetX;
    protected float offsetY;
    // Starts false, so until setDirection(0) is called the last layer gets the smallest
    // multiplier.
    private boolean forward = false;

    public static class ParallaxLayer {
        final boolean clipped;
        final float speedX;
        final float speedY;
        final RectangularShape sprite;
        private boolean repeatX;
        private boolean repeatY;

        public ParallaxLayer(float speedX, float speedY, RectangularShape sprite) {
            this.speedX = speedX;
            this.speedY = speedY;
            this.repeatY = this.repeatX = true;
            this.clipped = false;
            this.sprite = sprite;
        }

        public void draw(GLState glState, float offsetX, float offsetY, Camera parent) {
            glState.pushModelViewGLMatrix();
            float parentWidth = parent.getWidth();
            float parentHeight = parent.getHeight();
            float spriteWidth = this.sprite.getWidthScaled();
            float spriteHeight = this.sprite.getHeightScaled();
            // The raw shift is the layer speed times the offset it was given.
            float translateX = (this.speedX * offsetX);
            if (this.repeatX) {
                // Wraps the shift into (-width, 0]. For example, width 100 and shift 250 give 50
                // and then -50; shift -250 gives -50 and stays, so the first tile always starts at
                // or left of the edge.
                translateX %= spriteWidth;
                while (translateX > 0.0f) {
                    translateX -= spriteWidth;
                }
            }
            // The same wrapping is applied vertically with the sprite height.
            float translateY = (this.speedY * offsetY);
            if (this.repeatY) {
                translateY %= spriteHeight;
                while (translateY > 0.0f) {
                    translateY -= spriteHeight;
                }
            }
            boolean cull = false;
            if (this.clipped) {
                if (!this.repeatX) {
                    if (translateY + (2.0f * spriteHeight) < 0.0f) {
                        cull = true;
                    } else if (translateY > parentHeight) {
                        cull = true;
                    }
                }
                if (!this.repeatY) {
                    if ((2.0f * spriteWidth) + translateX < 0.0f) {
                        cull = true;
                    } else if (translateX > parentWidth) {
                        cull = true;
                    }
                }
            }
            if (!cull) {
                // Moves to the top-left of the first tile; every later translation is relative to
                // this point.
                glState.translateModelViewGLMatrixf(translateX, translateY, 0.0f);
                // Each pass draws one column, then steps right by one sprite width until the
                // columns reach parentWidth.
                while (true) {
                    this.sprite.onDraw(glState, parent);
                    if (this.repeatY) {
                        float lastTranslationY = translateY;
                        // Adds tiles down the column until the running y reaches parentHeight. For
                        // example, start -50, height 100 and view 300 draw tiles at -50, 50, 150,
                        // 250 and 350.
                        while (true) {
                            glState.translateModelViewGLMatrixf(0.0f, spriteHeight, 0.0f);
                            lastTranslationY += spriteHeight;
                            this.sprite.onDraw(glState, parent);
                            if (lastTranslationY >= parentHeight) {
                                break;
                            }
                        }
                        // Moves back up to the column's top so the next column starts at the same
                        // y.
                        glState.translateModelViewGLMatrixf(0.0f, (-lastTranslationY) + translateY, 0.0f);
                    }
                    glState.translateModelViewGLMatrixf(spriteWidth, 0.0f, 0.0f);
                    translateX += spriteWidth;
                    if (!this.repeatX || translateX >= parentWidth) {
                        break;
                    }
                }
            }
            // Pairs with the push above, so the next layer starts from the untranslated matrix.
            glState.popModelViewGLMatrix();
        }
    }

    public void clear() {
        this.layers.clear();
        this.layerCount = 0;
    }

    public ParallaxModifier(float red, float green, float blue) {
        super(red, green, blue);
    }

    public void setOffset(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public void setDirection(int direction) {
        // Only 0 means forward; any other value reverses the order.
        this.forward = direction == 0;
    }

    public void addLayer(ParallaxLayer layer) {
        this.layers.add(layer);
        this.layerCount++;
    }

    @Override
    public void onDraw(GLState glState, Camera parent) {
        super.onDraw(glState, parent);
        float translationX = this.offsetX;
        float translationY = this.offsetY;
        // Same list object, not a copy.
        ArrayList<ParallaxLayer> layersCopy = this.layers;
        // With 3 layers and offsetX 10, forward gives x shifts of 30, 60 and 90, and reversed
        // gives 90, 60 and 30; y uses 1.5 per step instead of 3.
        for (int i = 0; i < this.layerCount; i++) {
            // layers further down the list move faster, counted from the front or the back
            if (this.forward) {
                layersCopy.get(i).draw(glState, (i + 1) * 3.0f * translationX, (i + 1) * 1.5f * translationY, parent);
            } else {
                layersCopy.get(i).draw(glState, (this.layerCount - i) * 3.0f * translationX, (this.layerCount - i) * 1.5f * translationY, parent);
            }
        }
    }
}
