package com.ca.endevor.model;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The searches run in this session (their search projects), newest first, for the search history dialog.
 */
public final class SearchHistory {

    private static final LinkedList<Project> PROJECTS = new LinkedList<Project>();

    private SearchHistory() {
    }

    public static synchronized void addProject(Project project) {
        // Newest first. There is no size limit and no duplicate check, so the history grows for
        // the whole session.
        PROJECTS.addFirst(project);
    }

    public static synchronized List<Project> getProjects() {
        // Returns a copy, so callers can iterate without holding the lock or seeing later
        // additions.
        return new ArrayList<Project>(PROJECTS);
    }
}
