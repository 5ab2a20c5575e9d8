/*
 * Colours each package table row from its PackageViewElement. While the controller reports the
 * element as processing, the background is the controller's current resource if that is a Color;
 * otherwise a non-zero exec status gives the error background. The foreground depends on the
 * status text, compared without regard to case.
 */
package com.ca.endevor.ui.views;

import com.ca.endevor.model.PackageViewController;
import com.ca.endevor.model.PackageViewElement;
import com.ca.endevor.ui.ICAUIConstants;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Resource;

class PackageViewColumnProvider extends ColumnLabelProvider {

    @Override
    public Color getBackground(Object element){
    	
    	// Rows are assumed to be PackageViewElement; any other element type makes the cast throw.
    	PackageViewElement pkg = (PackageViewElement) element;
    	PackageViewController pvc = PackageViewController.getInstance();
    	
    	//while the element is being processed, use the controller's current color
    	if(pvc.isElementProcessing(pkg)){
    		// If the current resource is not a Color, the result is null, so a processing row
    		// never gets the error colour.
    		Resource resource = pvc.getCurrentResource();
    		if(resource instanceof Color){
    			return (Color) resource;
    		}
    	}
    	else{
            if (pkg.getExecStatus()!=0){
                return ICAUIConstants.ERROR_BG_COLOR;
            } 		
       	}
    	
        return null;
     }    
    
    @Override
    public Color getForeground(Object element) {      
    	PackageViewElement pkg = (PackageViewElement) element;
        // INEDIT gets one colour, while EXECUTED and COMMITTED share another; any other status
        // returns null, which keeps the default foreground.
        if (pkg.getStatus().equalsIgnoreCase("INEDIT")){
            return ICAUIConstants.PACKAGE_VIEW_ROW_COLOR_1368A9;
        }else if (pkg.getStatus().equalsIgnoreCase("EXECUTED")){
            return ICAUIConstants.PACKAGE_VIEW_ROW_COLOR_88888D;
        	} else if(pkg.getStatus().equalsIgnoreCase("COMMITTED")) {
        		return ICAUIConstants.PACKAGE_VIEW_ROW_COLOR_88888D;
        }
        return null;
   } 
}
