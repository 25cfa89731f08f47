/*
 * Common base for the game's scene2d screens. Each screen owns a Stage and builds its font, sprite
 * batch, texture atlas and root table only when first asked, so dispose frees just what was made.
 * show routes input to the stage and puts a shared info label on it, resize fits the stage and
 * pins that label near the top, and render steps and draws the stage each frame. show must run
 * before resize, render or showInfo, because they use the label it creates.
 */
package com.beltadex.newroad.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.TimeUtils;
import com.beltadex.newroad.NewRoadGame;
import com.beltadex.utils.ResizeUtils;

/**
 * Base class for all screens used to extend.
 */
public abstract class AbstractScreen implements Screen {

	protected final NewRoadGame game;
    protected final Stage stage;
    private TextureAtlas atlas;
    private BitmapFont font;
    private SpriteBatch batch;
    private Table table;
    private Label infoLabel;

    public AbstractScreen(NewRoadGame game) {
    	this.game = game;
        this.stage = new Stage();
    }

    /**
     * Restarts the message: clearing earlier actions and zeroing alpha lets a new text replace one
     * still on screen. The label starts 20 px inside the camera's left edge. It fades in over 0.5
     * s, slides 1000 px left over 20 s, waits 2 s and fades out over 0.5 s.
     */
    public void showInfo(String text) {
        Camera camera = stage.getCamera();
        infoLabel.setX(camera.position.x - (camera.viewportWidth / 2) + 20);
        infoLabel.setText(text);
        infoLabel.getActions().clear();
        infoLabel.getColor().a = 0;
        infoLabel.addAction(Actions.sequence(Actions.fadeIn(0.5f), Actions.moveBy(-1000, 0, 20.0f), Actions.delay(2.0f), Actions.fadeOut(0.5f)));
    }
    
    protected String getName() {
        return getClass().getSimpleName();
    }

    protected boolean isGameScreen() {
        return false;
    }
    
    public BitmapFont getFont() {
        if (font == null) {
            font = new BitmapFont();
        }
        return font;
    }
    
    public SpriteBatch getBatch() {
        if (batch == null) {
            batch = new SpriteBatch();
        }
        return batch;
    }
    
    /**
     * Loaded once from the internal atlas file and shared by subclasses; dispose frees it only if
     * it was loaded.
     */
    public TextureAtlas getAtlas() {
        if (atlas == null) {
            atlas = new TextureAtlas(Gdx.files.internal("atlas/newroad.atlas"));
        }
        return atlas;
    }
    
    protected Skin getSkin() {
    	return game.getSkin();
	}
    
    /**
     * Created on first use to fill the stage, with debug outlines in DEV_MODE; later calls return
     * the same table.
     */
    protected Table getTable() {
    	if (table == null) {
            table = new Table(getSkin());
            table.setFillParent(true);
            if (NewRoadGame.DEV_MODE) {
                table.debug();
            }
            stage.addActor(table);
        }
    	return table;
    }

    @Override
	public void show() {
		Gdx.app.log(NewRoadGame.LOG, "Showing screen: " + getName());
        Gdx.input.setInputProcessor(stage);

        if (infoLabel == null) {
            infoLabel = new Label("", getSkin(), "info");
        }
        // The identity search keeps a repeated show from adding the label a second time.
        if (stage.getActors().indexOf(infoLabel, false) < 0) {
            stage.addActor(infoLabel);
        }
	}

	@Override
	public void resize(int width, int height) {
        long startTime = TimeUtils.millis();
		// resize the stage
		ResizeUtils.resizeStage(stage, width, height);
		Gdx.app.log(NewRoadGame.LOG, "Resizing screen: " + getName() + " to: " + width + " x " + height + "; stage size: " + stage.getWidth() + " x " + stage.getHeight());
        // Placed 20 px below the top of the camera view; this relies on show having created the
        // label.
        infoLabel.setY(stage.getCamera().position.y + (stage.getCamera().viewportHeight / 2) - 20);
        Gdx.app.log("resize", "" + (TimeUtils.millis() - startTime) + " ");
	}

	@Override
	public void render(float delta) {
		stage.act(delta);
		Gdx.gl.glClearColor(0.51f, 0.80f, 0.33f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.draw();
        // Raising the label after drawing puts it above every other actor from the next frame on,
        // including actors added during this frame.
        infoLabel.toFront();
	}

	@Override
	public void hide() {
		Gdx.app.log(NewRoadGame.LOG, "Hiding screen: " + getName());
	}

	@Override
	public void pause() {
		Gdx.app.log(NewRoadGame.LOG, "Pausing screen: " + getName());
	}

	@Override
	public void resume() {
		Gdx.app.log(NewRoadGame.LOG, "Resuming screen: " + getName());
	}

	@Override
	public void dispose() {
		Gdx.app.log(NewRoadGame.LOG, "Disposing screen: " + getName());
        // The skin comes from the game and is not disposed here.
        stage.dispose();
        if (font != null) {
            font.dispose();
        }
        if (batch != null) {
            batch.dispose();
        }
        if (atlas != null) {
            atlas.dispose();
        }
	}
}
