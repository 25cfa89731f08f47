/*
 * Lists the music credits and their licence on the shared table and offers a back button to the
 * menu. Credits music starts on every show, but the table rows and the button are built only on
 * the first show.
 */
package com.beltadex.newroad.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.beltadex.newroad.NewRoadGame;
import com.beltadex.newroad.services.MusicManager;
import com.beltadex.newroad.services.SoundManager;
import com.beltadex.utils.DefaultInputListener;

/**
 * Credits screen.
 */
public class CreditsScreen extends AbstractScreen {
    /**
     * Set after the first build so that later shows do not append the rows a second time.
     */
    private boolean init = false;

	public CreditsScreen(NewRoadGame game) {
		super(game);
	}
	
	@Override
	public void show() {
		super.show();
        game.getMusicManager().play(MusicManager.NewRoadMusic.CREDITS);
        if (!init) {
            final TextButton backButton = new TextButton("<< BACK", getSkin());
            backButton.addListener(new DefaultInputListener() {
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    super.touchUp(event, x, y, pointer, button);
                    game.getSoundManager().play(SoundManager.NewRoadSound.CLICK);
                    game.setScreen(game.getScreenManager().get("Menu"));
                }
            });

            Table table = getTable();
            table.add("MUSIC:", "info").spaceBottom(15f);
            table.row();
            table.add("Kevin MacLeod");
            table.row();
            table.add("(INCOMPETECH.COM)").spaceBottom(10f);
            table.row();
            table.add("\"Gonna Start\"");
            table.row();
            table.add("\"Monkeys Spinning Monkeys\"").spaceBottom(30f);
            table.row();
            table.add("Licensed under Creative Commons:");
            table.row();
            table.add("By Attribution 3.0");
            table.row();
            table.add("http://creativecommons.org/licenses/by/3.0/").spaceBottom(30f);
            table.row();
            table.add(backButton).size(200f, 55f).uniform().fill();
            table.row();
            init = true;
        }
	}
	
	/**
	 * Only delegates to the base resize, which fits the stage and repositions the info label.
	 */
	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
	}
}
