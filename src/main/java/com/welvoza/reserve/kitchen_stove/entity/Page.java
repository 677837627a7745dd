/*
 * Tracks which page to ask for next and whether the end has been reached. incrementPage and
 * reachLastPage move it forward, and reset goes back to page 1 and clears the end flag but keeps
 * itemsPerPage.
 */
package com.welvoza.reserve.kitchen_stove.entity;

/**
 * Paging state of a list: pages count from 1, ten items per page unless set.
 */
public class Page {
    private static final int FIRST_PAGE = 1;
    private int currentPage = FIRST_PAGE;
    private int itemsPerPage = 10;
    private boolean lastPage;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getItemPerPage() {
        return itemsPerPage;
    }

    public void setItemsPerPage(int itemsPerPage) {
        // There is no range check, so 0 or a negative size is kept as given.
        this.itemsPerPage = itemsPerPage;
    }

    public void incrementPage() {
        currentPage++;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void reachLastPage() {
        lastPage = true;
    }

    public void reset() {
        currentPage = FIRST_PAGE;
        lastPage = false;
    }
}
