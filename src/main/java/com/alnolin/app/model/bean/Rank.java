/*
 * Pairs one RankItem for userRank with a list of RankItem entries.
 */
package com.alnolin.app.model.bean;

import java.util.ArrayList;

public class Rank {
    private RankItem userRank;

    private ArrayList<RankItem> rankList;

    public RankItem getUserRank() {
        return userRank;
    }

    public void setUserRank(RankItem userRank) {
        this.userRank = userRank;
    }

    public ArrayList<RankItem> getRankList() {
        return rankList;
    }

    public void setRankList(ArrayList<RankItem> rankList) {
        this.rankList = rankList;
    }

    /**
     * String concatenation calls toString on the RankItem and on the list, and a null field
     * appears as the word null.
     */
    @Override
    public String toString() {
        return "Rank{" +
                "userRank=" + userRank +
                ", rankList=" + rankList +
                '}';
    }
}
