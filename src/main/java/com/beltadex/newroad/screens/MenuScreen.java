/*
 * Main menu: the first show builds a sky image, a bottom background image and three buttons that
 * play a click and switch to the Level, Options or Credits screen; later shows only start the menu
 * music again. resize scales both images to at least the stage width while keeping their aspect
 * ratio, centring the bottom image and pinning the sky to the top-right corner.
 */
package com.beltadex.newroad.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Scaling;
import com.beltadex.newroad.NewRoadGame;
import com.beltadex.newroad.services.MusicManager;
import com.beltadex.newroad.services.SoundManager;
import com.beltadex.utils.DefaultInputListener;
import com.beltadex.utils.IShowAds;

public class MenuScreen extends AbstractScreen implements IShowAds {

    private Image backgroundImage;
    private Image backgroundSky;
    /**
     * Width of the bottom image at its atlas size, read before any resize and used as its minimum
     * width.
     */
    private float backgroundWidth;
    /**
     * Keeps the images and buttons from being built twice across show calls.
     */
    private boolean init = false;

    public MenuScreen(NewRoadGame game) {
        super(game);
    }

    @Override
    public void show() {
        super.show();
        game.getMusicManager().play(MusicManager.NewRoadMusic.MENU);


        if (!init) {
            // The sky is added first so it is drawn behind the bottom image.
            Drawable backgroundSkyDrawable = new TextureRegionDrawable(getAtlas().findRegion("menu-bg-sky"));
            backgroundSky = new Image(backgroundSkyDrawable, Scaling.stretch);
            stage.addActor(backgroundSky);
            
            Drawable backgroundDrawable = new TextureRegionDrawable(getAtlas().findRegion("menu-bg-bottom"));
            backgroundImage = new Image(backgroundDrawable, Scaling.stretch);
            backgroundWidth = backgroundImage.getWidth();

            stage.addActor(backgroundImage);
            TextButton startGameButton = new TextButton("PLAY", getSkin());
            startGameButton.addListener(new DefaultInputListener() {
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer,
                        int button) {
                    super.touchUp(event, x, y, pointer, button);
                    game.getSoundManager().play(SoundManager.NewRoadSound.CLICK);
                    game.setScreen(game.getScreenManager().get("Level"));
                }

            });

            TextButton optionsButton = new TextButton("SETTINGS", getSkin());
            optionsButton.addListener(new DefaultInputListener() {
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer,
                        int button) {
                    super.touchUp(event, x, y, pointer, button);
                    game.getSoundManager().play(SoundManager.NewRoadSound.CLICK);
                    game.setScreen(game.getScreenManager().get("Options"));
                }

            });

            TextButton creditsButton = new TextButton("CREDITS", getSkin());
            creditsButton.addListener(new DefaultInputListener() {
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer,
                        int button) {
                    super.touchUp(event, x, y, pointer, button);
                    game.getSoundManager().play(SoundManager.NewRoadSound.CLICK);
                    game.setScreen(game.getScreenManager().get("Credits"));
                }

            });

            // Three buttons of the same 200 by 55 size, stacked with 10 px gaps.
            Table table = super.getTable();
            table.add(startGameButton).size(200f, 55f).uniform().fill().spaceBottom(10f);
            table.row();
            table.add(optionsButton).size(200f, 55f).uniform().fill().spaceBottom(10f);
            table.row();
            table.add(creditsButton).size(200f, 55f).uniform().fill();
            table.row();
            init = true;
        }
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);

        // The ratio comes from the current size, so repeated resizes keep the aspect ratio.
        float ratio = backgroundImage.getWidth() / backgroundImage.getHeight();
        // For example, on a stage 800 wide with a 1024-wide image, the width stays 1024 and x
        // becomes -112, so it stays centred.
        backgroundImage.setWidth(Math.max(stage.getWidth(), backgroundWidth));
        backgroundImage.setHeight(backgroundImage.getWidth() / ratio);
        // The top edge aims at 66% of the stage height but the image never rises above y 0; on a
        // 480-high stage a 400-high image sits at -83.2, while a 200-high one rests at 0.
        backgroundImage.setPosition(
        		(stage.getWidth()-backgroundImage.getWidth())/2f, 
        		Math.min(0f,stage.getHeight()*.66f - backgroundImage.getHeight()));
        
        float skyRatio = backgroundSky.getWidth() / backgroundSky.getHeight();
        backgroundSky.setWidth(Math.max(stage.getWidth(), backgroundWidth));
        backgroundSky.setHeight(backgroundSky.getWidth() / skyRatio);
        // Pinned to the top-right corner, so any overflow falls off the left and bottom.
        backgroundSky.setPosition(
        		stage.getWidth()-backgroundSky.getWidth(), 
        		stage.getHeight()-backgroundSky.getHeight());
    }

}
