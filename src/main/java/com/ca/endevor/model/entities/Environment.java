/*
 * Models one environment of a repository connection, holding its systems keyed by name and its
 * stages in a list indexed by sequence number minus one. Stages are placed with addStage, which
 * pads the list with nulls, and the stage finders expect two slots. Identity against other
 * environments is by name plus repository.
 */
package com.ca.endevor.model.entities;

import com.ca.endevor.model.Connection;
import com.ca.endevor.model.ui.LocationDescriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Environment extends EndevorModelEntity {

	protected Connection repository = null;
	private Map<String, System> systemMap = new HashMap<String, System>();
	private List<Stage> stages = new ArrayList<Stage>();

	public Environment(String name, Connection repository) {
		this(name);
		this.repository = repository;
	}

	public Environment(String name) {
		this.name = name;
	}

	public System findSystem(String sysName) {
		return systemMap.get(sysName);
	}
	
	/**
	 * Only 1 or 2 pass the assertion; with assertions off, other values throw
	 * IndexOutOfBoundsException or return whatever the list slot holds.
	 */
	public Stage findStage(int stageNum) {
		assert(stageNum == 1 || stageNum == 2);
		return stages.get(stageNum - 1);
	}
	
	/**
	 * Returns the second stage whenever the first is not flagged as entry, without checking the
	 * second; a null first slot throws NullPointerException.
	 */
	public Stage findEntryStage() {
		assert(stages.size() == 2);
		if (stages.get(0).isEntryStage()) {
			return stages.get(0);
		} else {
			return stages.get(1);
		}
	}
	
	/**
	 * Needs at least two list slots or get throws IndexOutOfBoundsException; null slots are
	 * skipped, and null is returned when neither stage id matches.
	 */
	public Stage findStageById(String stageId) {
		Stage firstStage = stages.get(0);
		Stage secondStage = stages.get(1);
		if (firstStage != null && firstStage.getBean().getStgId().equals(stageId)) {
			return firstStage;
		} 
		if (secondStage != null && secondStage.getBean().getStgId().equals(stageId)) {
			return secondStage;
		}
		return null;
	}
	
	public Stage findStageByTitle (String stageTitle) {
		Stage firstStage = stages.get(0);
		Stage secondStage = stages.get(1);
		if (firstStage != null && firstStage.getBean().getStgName().equals(stageTitle)) {
			return firstStage;
		} 
		if (secondStage != null && secondStage.getBean().getStgName().equals(stageTitle)) {
			return secondStage;
		}
		return null;
	}

	public LocationDescriptor locationDescriptor() {
		return new LocationDescriptor(this, null, null, null);
	}

	public Connection getRepository() {
		return repository;
	}

	/**
	 * get the sequence number by inquiring the repository
	 */
	public int getSeqNumber() {
		// Throws NullPointerException when the environment was built with the name-only
		// constructor, since repository is then null.
		return repository.getEnvSeqNumber(getName());
	}

	/**
	 * Returns the map's live values view, so systems added later show up in it.
	 */
	public Collection<System> getSystemList() {
		return systemMap.values();
	}
	
	public List<Stage> getStageList(){
		return stages;
	}
	
	/**
	 * Pads with nulls up to the sequence number, then places the stage at that number minus one;
	 * adding stage 2 to an empty list gives [null, stage], and adding a stage with an existing
	 * number replaces the earlier one.
	 */
	public void addStage(Stage stage) {
		while (stages.size() < stage.getSequenceNumber()) {
			stages.add(null);
		}
		stages.set(stage.getSequenceNumber() - 1, stage);
	}

	/**
	 * A system whose name is already present replaces the earlier entry.
	 */
	public void addSystem(System system) {
		systemMap.put(system.getName(), system);
	}

	public boolean isGeneric() {
		return true;
	}

	public synchronized boolean isSameEndevorEntity(EndevorModelEntity entity) {
		if (entity == null || !(entity instanceof Environment)) {
			return false;
		} else {
			Environment compareEnv = (Environment) entity;
			if (!name.equals(compareEnv.getName()))  {
				return false;
			} else {
				// Requires this environment's repository to be non-null.
				if (!repository.isSameEndevorEntity(compareEnv.getRepository()))  {
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public void copyEntity(EndevorModelEntity entity) {
		if (entity == null || !(entity instanceof Environment)) {
			return;
		} else {
			// Copies only the name and repository; systems and stages stay as they were.
			Environment envToCopy = (Environment) entity;
			this.name = envToCopy.getName();
			this.repository = envToCopy.getRepository();
		}
	}

}
