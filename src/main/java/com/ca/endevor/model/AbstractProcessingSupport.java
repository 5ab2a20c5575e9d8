package com.ca.endevor.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;

import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.swt.graphics.Resource;
import org.eclipse.swt.widgets.Display;

/**
 * Base for animated "processing" markers in a viewer. Subclasses supply the frames in
 * resourcesArray and, in delayArray, how many milliseconds each frame stays shown. The frames then
 * cycle for as long as at least one element is processing.
 */
public abstract class AbstractProcessingSupport {
	
	protected int numberOfResources;
	protected Resource[] resourcesArray;
	protected int[] delayArray;
	
	protected ArrayList<IProcessIndicationElement> processingElements = new ArrayList<IProcessIndicationElement>();
	
	protected PropertyChangeSupport pcs;
	
	protected int animationIndex = 0;
	
	/**
	 * Constructor. Loads class-specific arrays of resources and delays
	 */
	public AbstractProcessingSupport(){
		if(pcs == null)
			pcs = new PropertyChangeSupport(this);
		// This abstract call runs before any subclass field initializers. loadResourceArrays must
		// therefore set numberOfResources, resourcesArray and delayArray without relying on
		// subclass fields.
		loadResourceArrays();
	}
	
	/**
	 * Loads array of resources and and array of delays on changes of those resources
	 */
	protected abstract void loadResourceArrays();
	
	/**
	 * Disposes array of resources
	 */
	protected final void disposeResources(){
		// Requires resourcesArray to be set and to hold no null entries.
		for(Resource resource : resourcesArray)
			resource.dispose();
	}
	
	/**
	 * starts indication(animation) on an element
	 * 
	 * @param viewer
	 * @param node
	 */
	public final void startIndicationOnElement(StructuredViewer viewer, IProcessIndicationElement node){
		AnimatedUIIndicator refreshIndicatorThread = new AnimatedUIIndicator(viewer);
		refreshIndicatorThread.startIndicatingOnElement(node);
	}
	
	/**
	 * Getter method
	 * 
	 * @return
	 */
	public final ArrayList<IProcessIndicationElement> getProcessingElements(){
		// Returns the live list, and the lock is released on return. Callers that iterate must
		// synchronize on the list themselves, as run() does.
		synchronized (processingElements) {
			return processingElements;
		}
	}
	
	/**
	 * Adds an element to processing elements
	 * 
	 * @param en
	 */
	public final void addProcessingElement(final IProcessIndicationElement en){
		synchronized (processingElements) {
			// Duplicates are ignored, so each element appears at most once.
			if(!processingElements.contains(en)){
				processingElements.add(en);
			}
		}
	}
	
	/**
	 * Removes an element from processing elements and launches "refresh" event
	 * 
	 * @param en
	 */
	public final void removeProcessingElement(IProcessIndicationElement en){
		synchronized (processingElements) {
			processingElements.remove(en);
		}
		
		// Fired on the UI thread so listeners may touch widgets. Null old and new values mean the
		// event always fires.
		Display.getDefault().asyncExec(new Runnable(){
			@Override
			public void run() {
				pcs.firePropertyChange("refresh", null, null);
			}
		});
	}
	
	/**
	 * Returns whether or not this element is in processing elements
	 * 
	 * @param en
	 * @return
	 */
	public final boolean isElementProcessing(IProcessIndicationElement en){
		synchronized (processingElements) {
			return processingElements.contains(en);
		}
	}
	
	/**
	 * Returns whether or not this processing list is empty
	 * 
	 * @return
	 */
	public final boolean isSomethingProcessing(){
		synchronized (processingElements) {
			return !processingElements.isEmpty();
		}
	}
	
	/**
	 * Logic of setting a property change
	 * 
	 * @param en
	 * @param property
	 */
	public final void setProcessingForElement(final IProcessIndicationElement en,final String property){
		// Old value null, so the event fires even when the same element is passed again.
		Display.getDefault().asyncExec(new Runnable(){
			@Override
			public void run() {
				pcs.firePropertyChange(property, null, en);
			}
		});
	}
	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		disposeResources();
	}
	
	public void addPropertyChangeListener(PropertyChangeListener provider){
		pcs.addPropertyChangeListener(provider);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener provider){
		pcs.removePropertyChangeListener(provider);
	}
	
	/**
	 * Getter method
	 * 
	 * @return
	 */
	public Resource getCurrentResource(){
		// animationIndex must stay within 0..numberOfResources-1.
		return resourcesArray[animationIndex];
	}
	
	/**
	 * Setter method
	 * 
	 * @param index
	 */
	public final void setAnimationIndex(int index){
		animationIndex = index;
	}
	
	/**
	 * Runnable that advances the animation index and updates the processing elements in the viewer with a delay
	 */
	class AnimatedUIIndicator implements Runnable{
		
		private int startIndex = 0;
		
		private StructuredViewer viewer;
		
		AnimatedUIIndicator(StructuredViewer viewer){
			this.viewer = viewer;
		}
		
		AnimatedUIIndicator(int startIndex, StructuredViewer viewer){
			this(viewer);
			this.startIndex = startIndex;
		}

		/**
		 * Adds the element to processing elements and starts the animation if nothing was processing yet
		 */
		public void startIndicatingOnElement(IProcessIndicationElement node){
			// The emptiness check and the add share one lock. Only the first element starts the
			// timer loop; later elements join the loop already running. This must run on the UI
			// thread, because scheduleChange uses Display.getCurrent().
			synchronized (getProcessingElements()) {
				if(!isSomethingProcessing()){
					addProcessingElement(node);
					scheduleChange(0);					
				}else
					addProcessingElement(node);
			}
		}
		
		@Override
		public void run(){
			Display.getDefault().asyncExec(new Runnable(){
				@Override
				public void run() {
					ArrayList<IProcessIndicationElement> elements = getProcessingElements();
					synchronized (elements) {
						// Once the list is empty no further timer is scheduled, so the loop stops.
						// The next start begins again at frame 0.
						if(elements.size() > 0){
							setAnimationIndex(startIndex);
							viewer.update(elements.toArray(), null);
							scheduleChange(startIndex + 1);
						}				
					}
				}
			});

		}
		
		/**
		 * Schedules the next animation step, wrapping around to the first resource
		 * 
		 * @param nextIndex
		 */
		public void scheduleChange(int nextIndex){
			// Wraps past the last frame. With numberOfResources 4, index 4 becomes 0.
			if(nextIndex > numberOfResources - 1)
				nextIndex = 0;
			AnimatedUIIndicator animation = new AnimatedUIIndicator(nextIndex, viewer);
			// delayArray needs at least numberOfResources entries.
			Display.getCurrent().timerExec(delayArray[nextIndex], animation);
		}
		
	}
	
}
