/*
 * Pairs a list of CommentBean with a separate int count. Nothing keeps the count equal to the list
 * size, so a count of 20 can sit beside a list of 10.
 */
package com.galvavan.androidApp.bean;

import java.util.List;

public class CommentBeans {

    /**
     * A primitive int, so it is 0 when unset rather than null.
     */
    private int listManyToOneCommunicationCount;
    private List<CommentBean> listManyToOneCommunication;

    public int getListManyToOneCommunicationCount() {
        return listManyToOneCommunicationCount;
    }

    public void setListManyToOneCommunicationCount(int listManyToOneCommunicationCount) {
        this.listManyToOneCommunicationCount = listManyToOneCommunicationCount;
    }

    public List<CommentBean> getListManyToOneCommunication() {
        return listManyToOneCommunication;
    }

    public void setListManyToOneCommunication(List<CommentBean> listManyToOneCommunication) {
        this.listManyToOneCommunication = listManyToOneCommunication;
    }
}
