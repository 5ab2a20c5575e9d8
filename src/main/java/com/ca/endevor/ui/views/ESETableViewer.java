/*
 * Lists the content of a host directory (a USS path or DSN) in a single-column table and lets the
 * user navigate it by double-clicking. changeDirectory builds the new directory string, runs a
 * ListDirectoryJob through EndevorPluginJobManager, and the job's listener stores the result and
 * calls refreshESEView. That method posts the update to the UI thread and reports the directory
 * and progress state to the IViewerContainer. The current directory and its content are shared
 * between the job thread and the UI thread, so every access goes through currentDirLock. The
 * four-argument constructor supplies the connection, the processing mode and the container, and
 * initialize must be called before use to add the column, listeners and content provider.
 */
package com.ca.endevor.ui.views;

import com.ca.endevor.core.utils.WSUtils;
import com.ca.endevor.jobs.EndevorPluginJobManager;
import com.ca.endevor.jobs.ListDirectoryJob;
import com.ca.endevor.model.Connection;
import com.ca.endevor.model.ese.ESEDirectory;
import com.ca.endevor.model.ese.ESEUSSPath;
import com.ca.endevor.ui.ICAUIConstants;
import com.ca.endevor.ui.IViewerContainer;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.IJobChangeListener;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

public class ESETableViewer extends TableViewer {

    private Connection repo;
    private String currentDirectory;
    private List<ESEDirectory> currentDirContent;
    /**
     * Selects scheduleBlocking over schedule in changeDirectory.
     */
    private boolean foregroundProcessing;
    private IViewerContainer<List<ESEDirectory>> viewerContainer;
    /**
     * Guards currentDirectory and currentDirContent, which both the job listener and the UI
     * runnable read and write.
     */
    private Object currentDirLock = new Object();
    
    public ESETableViewer(Composite parent, int style) {
        super(parent, style);
        this.foregroundProcessing = true;
        repo = null;
        // Empty until the first changeDirectory call; an empty string is also rejected as an
        // argument there.
        currentDirectory = "";
        currentDirContent = new ArrayList<ESEDirectory>();
    }
    
    public ESETableViewer(Composite parent, int style, 
            Connection repo, boolean foregroundProcessing, IViewerContainer<List<ESEDirectory>> viewerContainer) {
        this(parent, style);
        this.repo = repo;
        this.foregroundProcessing = foregroundProcessing;
        this.viewerContainer = viewerContainer;
    }
    
    public void initialize() {
        
        // add column for the directory / member name
        TableViewerColumn dirTypeViewerColumn =
                new TableViewerColumn(this, SWT.LEFT, 0);
        TableColumn dirTypeColumn = dirTypeViewerColumn.getColumn();
        dirTypeColumn.setText("Directory/Member name");
        dirTypeColumn.setWidth(200);
        dirTypeColumn.setToolTipText("");
        dirTypeColumn.setResizable(true);
        dirTypeViewerColumn.setLabelProvider(new ColumnLabelProvider() {
            @Override
            public Image getImage(Object element) {
                ESEDirectory dirElement = (ESEDirectory) element;           
                if (dirElement instanceof ESEUSSPath) {
                    // The up-folder entry gets no icon; any other entry gets the folder or file
                    // icon according to isFolder.
                    if (((ESEUSSPath)dirElement).isUpFolder()) {
                        return null;
                    }
                }
                
                if (dirElement.isFolder()) {
                    return PlatformUI.getWorkbench().getSharedImages().getImage(ISharedImages.IMG_OBJ_FOLDER);
                } else {
                    return PlatformUI.getWorkbench().getSharedImages().getImage(ISharedImages.IMG_OBJ_FILE);
                }
                
            }

            @Override
            public String getText(Object element) {
                ESEDirectory directory = (ESEDirectory) element;
                return directory.getName();
            }

            @Override
            public Color getForeground(Object element) {
                ESEDirectory dirElement = (ESEDirectory) element;
                // Entries that have a footprint are drawn in a highlight colour, and their tooltip
                // shows the footprint text.
                if (dirElement.hasFootprint()) {
                    return ICAUIConstants.PACKAGE_VIEW_ROW_COLOR_1368A9;
                } else {
                    return null;
                }
            }

            @Override
            public String getToolTipText(Object element) {
                ESEDirectory dirElement = (ESEDirectory) element;
                return dirElement.getFootprintAsString();
            }
            
        });
        
        // selecting a row
        addSelectionChangedListener(new ISelectionChangedListener() {
            @Override
            public void selectionChanged(SelectionChangedEvent event) {
                IStructuredSelection selectedDirs = (IStructuredSelection) event.getSelection();
                // Non-ESEDirectory items are skipped, so the container may receive an empty list,
                // for example when the selection is cleared.
                List<ESEDirectory> dirs = new ArrayList<ESEDirectory>(selectedDirs.size());
                for (Object s : selectedDirs.toList()) {
                    if (s instanceof ESEDirectory)
                        dirs.add((ESEDirectory) s);
                }
                viewerContainer.selectionCallback(dirs);
            }
            
        });
        
        // double-click on a row
        addDoubleClickListener(new IDoubleClickListener() {
            @Override
            public void doubleClick(DoubleClickEvent arg) {
                Object item = ((StructuredSelection) arg.getSelection()).getFirstElement();
                ESEDirectory selectedDir = (ESEDirectory) item;
                // trying to list the folder content instead of returning the dir object
                if (selectedDir instanceof ESEUSSPath) {
                    ESEUSSPath path = (ESEUSSPath) selectedDir;
                    // The up entry replaces the current directory with the parent path from
                    // WSUtils.getUpUSSFolder, while a USS subfolder is appended to it. In both
                    // cases, navigation happens instead of a callback.
                    if (path.isUpFolder()) {
                        changeDirectory(WSUtils.getUpUSSFolder(path.getPath()), false);
                        return;
                    } else if (path.isFolder()) {
                        changeDirectory(selectedDir.getName(), true);
                        return;
                    }
                } 
                // returning the item to the main view
                List<ESEDirectory> returnList = new ArrayList<ESEDirectory>();
                returnList.add(selectedDir);
                viewerContainer.doubleClickCallback(returnList);
                
            }
        });
        
        // Needed so the label provider's getToolTipText footprint text is actually shown.
        ColumnViewerToolTipSupport.enableFor(this);
        
        // set the content provider
        setContentProvider(new IStructuredContentProvider() {
            @Override
            public Object[] getElements(Object inputElement) {
                // Any input that is not a List, including the null set just below, yields an empty
                // table.
                if (inputElement != null && inputElement instanceof List<?>) {
                    return ((List<?>)inputElement).toArray();
                }
                return new Object[0];
            }
        });
        // The table starts empty until the first refreshESEView sets the current content.
        setInput(null);
    }
    
    
    /**
     * Used to change the directory and load its content.
     * Used when the user double-clicks on a row/item to navigate through
     * folders.
     * 
     * @param directory - a name of the directory or subdirectory
     * @param appendToCurrent - boolean value determining if the directory string is appended to the current directory or replaces it
     * @return the scheduled job, or null if nothing was scheduled
     */
    public Job changeDirectory(final String directory, boolean appendToCurrent) {
        // Nothing is scheduled and the current directory is left unchanged when there is no
        // connection or no directory name.
        if (repo == null || directory == null || directory.isEmpty()) {
            return null;
        }
        final ListDirectoryJob job;
        synchronized (currentDirLock) {
            // Appending only applies to USS-style paths: a current directory that WSUtils treats
            // as a DSN is always replaced. For example, with "/u/user" and "src", the result is
            // "/u/user/src"; with "/u/user/" the existing slash is reused.
            if (!appendToCurrent || WSUtils.isDirectoryNameDSN(currentDirectory)) { 
                // replaces the current directory
                currentDirectory = directory;
                
            } else {
                
                // appends the subdirectory to the current directory
                if (!currentDirectory.endsWith("/"))
                    currentDirectory += "/";
                
                currentDirectory += directory;
            }
            
            // we are in ListDirectory not in ListMembers!!!
            job = new ListDirectoryJob(repo, currentDirectory, false);
            job.addJobChangeListener(new IJobChangeListener() {

                @Override
                public void sleeping(IJobChangeEvent arg0) {
                }

                @Override
                public void scheduled(IJobChangeEvent arg0) {
                }

                @Override
                public void running(IJobChangeEvent arg0) {
                    // The container is told that a listing is in progress as soon as the job
                    // starts running.
                    refreshESEView(true);
                }

                @Override
                public void done(IJobChangeEvent arg0) {
                    ListDirectoryJob job = (ListDirectoryJob) arg0.getJob();
                    // Stores the job's list (null becomes an empty list), then refreshes with the
                    // in-progress flag cleared.
                    ESETableViewer.this.setCurrentDirContent(job.getDirectoryList());
                    refreshESEView(false);
                }

                @Override
                public void awake(IJobChangeEvent arg0) {
                }

                @Override
                public void aboutToRun(IJobChangeEvent arg0) {
                }
            });
        }
        if (foregroundProcessing) {
            // The job is scheduled outside the lock, so the listener's calls to
            // setCurrentDirContent cannot wait on a lock this thread still holds.
            return EndevorPluginJobManager.getInstance().scheduleBlocking(job);
        } else {
            return EndevorPluginJobManager.getInstance().schedule(job);
        }
    }
    
    /**
     * Used to clean the data table from records
     */
    public void cleanTable() {
        synchronized (currentDirLock) {
            // Replaces the list rather than clearing it, so any holder of the previous list
            // returned by getCurrentDirContent keeps its contents.
            currentDirContent = new ArrayList<ESEDirectory>();
            refreshESEView(false);
        }
    }
    
    public List<ESEDirectory> getCurrentDirContent() {
        synchronized (currentDirLock) {
            // Returns the held list itself, not a copy.
            return currentDirContent;
        }
    }
    
    public void setCurrentDirContent(List<ESEDirectory> content) {
        synchronized (currentDirLock) {
            if (content == null) {
                currentDirContent = new ArrayList<ESEDirectory>();
            } else {
                currentDirContent = content;
            }
        }
    }
    
    public void refreshESEView(final boolean isInProgress) {
        // Listeners may run on a job thread, so the widget work is posted to the UI thread and
        // runs later, not before this method returns.
        Display.getDefault().asyncExec(new Runnable() {
            @Override
            public void run() {
                synchronized (currentDirLock) {
                    // The directory and content are read under the lock so that the container and
                    // the table reflect the same state; refresh then runs after the lock is
                    // released.
                    viewerContainer.update(currentDirectory, isInProgress);
                    setInput(ESETableViewer.this.getCurrentDirContent());
                }
                refresh();
            }
        });
    }
    
    public void setRepository(Connection repository) {
        this.repo = repository;
    }
}
