/*
 * Draws a translucent coloured band over the letters between the start and end letters of a
 * selection. drawHighlighter() turns the two letters' positions into one of eight directions, a
 * start point and a length, and reports whether the drag is straight enough to accept. draw() then
 * stretches a pixel region for that direction. The colour is random per actor, and the alpha drops
 * from 0.6 to 0.3 once isUsed is set.
 */
package com.jalvovo.models;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.jalvovo.assets.Assets;
import com.jalvovo.world.WorldGridLayer;
import com.moribitotech.mtx.scene2d.AbstractActor;
import com.moribitotech.mtx.settings.AppSettings;

public class HighlightActor extends AbstractActor {

    /**
     * Computed once when the class initialises, from the world size ratio at that moment; Letter
     * and LetterActor centre their reported points on a square of this size.
     */
    static float DEFAULT_SIZE=AppSettings.getWorldSizeRatio() * 25f;
    float width = 0f;
    float height = 0f;
    float rotate = 0f;
    Direction direction = Direction.NULL;
    public boolean isUsed = false;
    TextureRegion rect = new TextureRegion(Assets.img_pixel, 0, 0, 4, 4);

    public float r = WorldGridLayer.rand.nextFloat();
    public float g = WorldGridLayer.rand.nextFloat();
    public float b = WorldGridLayer.rand.nextFloat();

    public HighlightActor() {
        super(25f, 25f, true);
    }

    public void reset() {
        direction = Direction.NULL;
    }

    /**
     * x and height are the start-to-end offsets. When both are zero nothing is updated, so the
     * previous direction stays until reset().
     */
    public boolean drawHighlighter(Letter start, Letter end) {
        boolean accept = true;
        float x = end.getPosX() - start.getPosX();
        height = end.getPosY() - start.getPosY();

        if (x == 0) {
            if (height > 0) {
                direction = Direction.UP;
                this.setPosition(start.getPosX(), start.getPosY());
            } else if (height < 0) {
                direction = Direction.DOWN;
                // Moving down, the origin is raised by one band width so the negative height drawn
                // below it still covers the start letter.
                this.setPosition(start.getPosX(), start.getPosY() + DEFAULT_SIZE);
            }
        } else if (height == 0) {
            if (x > 0) {
                direction = Direction.RIGHT;
                this.setPosition(start.getPosX(), start.getPosY());
            } else if (x < 0) {
                direction = Direction.LEFT;
                this.setPosition(start.getPosX() + DEFAULT_SIZE, start.getPosY());
            }
            width = x;
        } else {
            rotate = (float) Math.atan(height / x);
            int x2 = (int) (Math.abs(x) - Math.abs(height));
            // A diagonal is accepted only when |dx| and |dy| differ by at most 120 world-ratio
            // units; otherwise the direction and width stay as they were.
            if (x2 >= -120 * AppSettings.getWorldSizeRatio() && x2 <= 120 * AppSettings.getWorldSizeRatio()) {
                if (x > 0 && height > 0) {

                    direction = Direction.UP_RIGHT;
                    this.setPosition(start.getPosX(), start.getPosY());

                }
                if (x < 0 && height > 0) {
                    direction = Direction.UP_LEFT;
                    this.setPosition(start.getPosX(), start.getPosY());

                }
                if (x > 0 && height < 0) {
                    direction = Direction.DOWN_RIGHT;
                    this.setPosition(start.getPosX(), start.getPosY());
                }
                if (x < 0 && height < 0) {
                    direction = Direction.DOWN_LEFT;
                    this.setPosition(start.getPosX(), start.getPosY());
                }
                // The length uses the shorter offset on both axes plus 1.5 × size·cos 45°.
                // Example: size 25, dx 100 and dy -90 give sqrt(90²+90²) ≈ 127.3 plus ≈ 26.5,
                // about 153.8.
                float fix = (float) (DEFAULT_SIZE * Math.cos(Math.toRadians(45)));
                if (Math.abs(x) > Math.abs(height)) {
                    x = Math.abs(height);
                } else {
                    height = Math.abs(x);
                }
                width = (float) Math.sqrt(x * x + height * height) + fix * 1.5f;
            } else {
                accept = false;

            }

        }

        return accept;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        if (!isUsed) {
            batch.setColor(r, g, b, 0.6f);
        } else {
            batch.setColor(r, g, b, 0.3f);
        }
        switch (direction) {
            case UP:
                // Straight bands are stretched by the offset plus one band width so both end
                // letters are covered.
                batch.draw(rect, getX(), getY(), DEFAULT_SIZE / 2, (height + DEFAULT_SIZE) / 2, DEFAULT_SIZE, DEFAULT_SIZE + height, getScaleX(), getScaleY(), getRotation());
                break;
            case DOWN:

                batch.draw(rect, getX(), getY(), DEFAULT_SIZE / 2, (height - DEFAULT_SIZE) / 2, DEFAULT_SIZE, height - DEFAULT_SIZE, getScaleX(), getScaleY(), getRotation());
                break;
            case LEFT:

                batch.draw(rect, getX(), getY(), (width - DEFAULT_SIZE) / 2, DEFAULT_SIZE / 2, width - DEFAULT_SIZE, DEFAULT_SIZE, getScaleX(), getScaleY(), getRotation());
                break;
            case RIGHT:
                batch.draw(rect, getX(), getY(), (width + DEFAULT_SIZE) / 2, DEFAULT_SIZE / 2, DEFAULT_SIZE + width, DEFAULT_SIZE, getScaleX(), getScaleY(), getRotation());
                break;
            case UP_LEFT:

                // Diagonal bands rotate about the centre of their first square: 45° up-right, 135°
                // up-left, 225° down-left and 315° down-right.
                batch.draw(rect, getX(), getY(), DEFAULT_SIZE / 2, DEFAULT_SIZE / 2, width, DEFAULT_SIZE, getScaleX(), getScaleY(), 45f + 90f);

                break;
            case UP_RIGHT:

                batch.draw(rect, getX(), getY(), DEFAULT_SIZE / 2, DEFAULT_SIZE / 2, width, DEFAULT_SIZE, getScaleX(), getScaleY(), 45f);
                break;
            case DOWN_LEFT:

                batch.draw(rect, getX(), getY(), DEFAULT_SIZE / 2, DEFAULT_SIZE / 2, width, DEFAULT_SIZE, getScaleX(), getScaleY(), 45f + 180f);
                break;
            case DOWN_RIGHT:

                batch.draw(rect, getX(), getY(), DEFAULT_SIZE / 2, DEFAULT_SIZE / 2, width, DEFAULT_SIZE, getScaleX(), getScaleY(), 45f + 180f + 90f);
                break;
            default:
                // With no direction, as after reset(), a zero-size region is drawn, so nothing
                // shows.
                batch.draw(rect, 0, 0, 0, 0);
        }
    }

    enum Direction {
        UP, DOWN, LEFT, RIGHT, UP_LEFT, UP_RIGHT, DOWN_LEFT, DOWN_RIGHT, NULL
    }
}
