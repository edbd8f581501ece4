/*
 * Groups one Game, one User and a list of Game objects.
 */
package com.alnolin.app.model.bean;

import java.util.ArrayList;

public class AnswerContest {

    private Game tGame;

    private User user;

    private ArrayList<Game> gameList;

    /**
     * The accessors keep the field name tGame after get and set.
     */
    public Game gettGame() {
        return tGame;
    }

    public void settGame(Game tGame) {
        this.tGame = tGame;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * The accessors say GameLists while the field is gameList; the getter returns the stored list
     * itself.
     */
    public ArrayList<Game> getGameLists() {
        return gameList;
    }

    public void setGameLists(ArrayList<Game> gameList) {
        this.gameList = gameList;
    }
}
