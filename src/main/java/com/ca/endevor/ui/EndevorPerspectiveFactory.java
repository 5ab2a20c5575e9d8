package com.ca.endevor.ui;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * This is a perspective factory used for Endevor perspective configuration. It
 * creates the configuration of views, that is visible in the perspective.
 * 
 */
public class EndevorPerspectiveFactory implements IPerspectiveFactory {


  /** View identifiers */
  private static final String ENDEVOR_REPOSITORY_VIEW = "com.ca.endevor.repositoryView";
  private static final String ENDEVOR_MAP_VIEW = "com.ca.endevor.MapView";
  private static final String ENDEVOR_PROJECT_VIEW = "com.ca.endevor.ProjectView";
  private static final String ENDEVOR_LOG_VIEW	   = "com.ca.endevor.ui.views.logView";
  private static final String ENDEVOR_ELEMENT_VIEW_NEW	   = "com.ca.endevor.ElementView";
  private static final String ENDEVOR_SUMARY_VIEW    = "com.ca.endevor.SumaryView";
  private static final String ENDEVOR_COMPONENTS_VIEW = "com.ca.endevor.ComponetView";
  private static final String ENDEVOR_PACKAGES_VIEW     = "com.ca.endevor.PackageView";
  private static final String ENDEVOR_RSE_VIEW     = "com.ca.endevor.RSEView";

  /**
   * Perspective layout configuration.
   * This method creates the folders topLeft (repository, project and project
   * explorer views), bottomLeft (properties, map, summary and components views),
   * bottom (log, element and package views) and topRight (RSE view) around the
   * editor area.
   *
   * @param layout - this is a layout object of the perspective.
   *
   * @see org.eclipse.ui.IPerspectiveFactory#createInitialLayout(org.eclipse.ui.IPageLayout)
   */
  @Override
  public final void createInitialLayout(IPageLayout layout)
  {

    String editorArea = layout.getEditorArea();

    // Ratios give the share of the top or left part: topLeft takes 25% of the width, leaving 75%
    // to the editor.
    IFolderLayout topLeft = layout.createFolder("topLeft", IPageLayout.LEFT, 0.25f, editorArea);
    // Splits the topLeft folder in half, so "topLeft" must already exist when this runs.
    IFolderLayout bottomLeft = layout.createFolder("bottomLeft", IPageLayout.BOTTOM, 0.5f, "topLeft");
    // The editor keeps the upper 66%. Because this split comes first, topRight below divides only
    // the upper editor part, 80% editor and 20% topRight.
    IFolderLayout bottom = layout.createFolder("bottom",IPageLayout.BOTTOM, 0.66f, editorArea);
    IFolderLayout topRight = layout.createFolder("topRight", IPageLayout.RIGHT, 0.8f, editorArea);

    // Put the viewers in the top left folder
    topLeft.addView(ENDEVOR_REPOSITORY_VIEW);
    topLeft.addView(ENDEVOR_PROJECT_VIEW);
    // Project Explorer is a platform view, added by its IPageLayout id.
    topLeft.addView(IPageLayout.ID_PROJECT_EXPLORER);
    
    topRight.addView(ENDEVOR_RSE_VIEW);
    
    bottom.addView(ENDEVOR_LOG_VIEW);
    bottom.addView(ENDEVOR_ELEMENT_VIEW_NEW);
    bottom.addView(ENDEVOR_PACKAGES_VIEW);

    // Put the Properties Sheet in the stack with the viewer
    bottomLeft.addView(IPageLayout.ID_PROP_SHEET); // this is from Eclipse
    // Each view id must match a view contributed by the plug-in, or the tab cannot show the view.
    bottomLeft.addView(ENDEVOR_MAP_VIEW);
    bottomLeft.addView(ENDEVOR_SUMARY_VIEW);
    bottomLeft.addView(ENDEVOR_COMPONENTS_VIEW);
    
  }

}
