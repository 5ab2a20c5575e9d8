package com.ca.endevor.core.utils;

import com.ca.endevor.model.ProjectController;
import com.ca.endevor.ui.UIPlugin;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.log4j.Logger;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourceAttributes;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public class FileUtils {
	
    private static final Logger LOGGER = Logger.getLogger(FileUtils.class);
    
    private FileUtils() {}
	
	/**
	 * Clears contents of given resource
	 * 
	 * @param resource
	 * @param monitor
	 * @throws CoreException
	 */
	public static void clearResource(IFile resource, IProgressMonitor monitor) throws CoreException
	{
		InputStream newContents = new ByteArrayInputStream(new byte[0]);			
		// KEEP_HISTORY keeps the previous contents in local history.
		resource.setContents(newContents, IResource.KEEP_HISTORY, monitor);
	}
	
	/**
	 * Replace Resource data with data from the given file  
	 * 
	 * @param resource
	 * @param replaceFile
	 * @param monitor
	 * @throws FileNotFoundException
	 * @throws CoreException
	 */
	public static void replaceResource(IFile resource, File replaceFile, IProgressMonitor monitor) throws FileNotFoundException, CoreException
	{
			// IFile.setContents closes the stream whether it succeeds or fails.
			InputStream newContents = new FileInputStream(replaceFile);
			resource.setContents(newContents, IResource.KEEP_HISTORY, monitor);				
	}
	
	/**
	 * Replaces the given file with the other provided file on local file system
	 * 
	 * @param oldFile
	 * @param newFile
	 */
	public static void replaceFile(File oldFile, File newFile) {
		// The old file is deleted before the rename because renaming onto an existing file can
		// fail on some platforms. Only the case where both steps fail is logged.
		boolean deleteResult = oldFile.delete();
		boolean renameResult = newFile.renameTo(oldFile);
		if (!deleteResult && !renameResult) {
			LOGGER.debug("Replace file " + oldFile.getPath() + " with " + newFile.getPath() + " FAILED"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
	
	/**
	 * Calculates a hashCode most likely unique for the input file content
	 * 
	 * @param file
	 * @return
	 * @throws IOException
	 * @throws FileNotFoundException
	 */
	public static int getFileHashCode(File file) throws IOException, FileNotFoundException
	{
		return getFileHashCode(new FileInputStream(file));
	}
	
	/**
	 * Calculates a hashCode most likely unique for the input file content
	 * 
	 * @param instream - InputStream of the file
	 * @return
	 * @throws IOException
	 */
	public static int getFileHashCode(InputStream instream) throws IOException
	{
		HashCodeBuilder builder = new HashCodeBuilder();
		
        // clear() resets the position and limit. Setting the limit to the read count makes
        // ByteBuffer.hashCode cover only the bytes just read. The result therefore depends on how
        // reads split the stream, not only on its bytes.
        ByteBuffer buffer = ByteBuffer.allocate(64000);
        int read = 0;
        
        while (read != -1) 
        {
           buffer.clear();
           read = instream.read(buffer.array(), 0, buffer.array().length);
           if (read != -1) 
           {
        	   buffer.limit(read);
        	   builder.append(buffer.hashCode());
           }
        }
        
        if (instream != null)
        {
        	// The stream is closed here, so callers must not reuse it.
        	instream.close();
        }
        
        return builder.toHashCode();
	}
	
	/** 
	 * Copy input file to the outputfile in the local file system
	 * 
	 * @param inFile
	 * @param outFile
	 */
	public static void copyFile(File inFile, File outFile) throws IOException {
        FileInputStream fis  = null;
        FileOutputStream fos = null;

        // FileNotFoundException is printed and rethrown. Other IOExceptions propagate. Both
        // streams are closed in finally.
        try {
                fis = new FileInputStream(inFile);
                fos = new FileOutputStream(outFile); 
    			copyStream(fis, fos);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                throw e;
            } finally {
                if (fis != null) {
                    fis.close();
                }
                if (fos != null) {
                    fos.close();
                }
            }
    }
	
	/**
	 * Copy input stream to the outputstream
	 * 
	 * @param inputStream
	 * @param outputStream
	 * @throws IOException
	 */
	public static void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException
	{
		 // Copies until end of stream and flushes the output. Neither stream is closed here; that
		 // is left to the caller.
		 ByteBuffer buffer = ByteBuffer.allocate(64000);
	        int read = 0;
	        while (read != -1) {
	           buffer.clear();
	           read = inputStream.read(buffer.array(), 0, buffer.array().length);
	           if (read != -1) {
	               buffer.limit(read);
	               outputStream.write(buffer.array(), 0, read);
	           }
	        }
	        outputStream.flush();
	}

	/**
	 * Saves InputStream to a file in the local file system  
	 * 
	 * @param inputStream
	 * @param file
	 */
	public static void saveFile(InputStream inputStream, File file) {
        // Failures are only printed, and the caller gets no signal. inputStream is not closed.
        try {
    		try(OutputStream outputStream = new FileOutputStream(file))
			{
    			copyStream(inputStream, outputStream);
			} 
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } 
    }
	
	public static File getFile(IFile resource) {
		return new File(resource.getLocationURI());
	}
	
	/**
	 * Get the workspace resource for a Local file in the given project
	 * 
	 * @param file
	 * @param project
	 * @param readOnly
	 */
	public static IFile getFileResource(File file, IProject project, boolean readOnly) 
	{
		// A missing project is created and opened, and search projects are hidden. Failures are
		// logged and the file handle is still returned.
		if (file == null || project == null)
		{
			return null;
		}
		
		if (!project.exists()){
			try
			{
				project.create(null);
				project.open(null);
				if (ProjectController.isSearchProject(project.getName()))
				{
					project.setHidden(true);
				}

			} 
			catch (CoreException e) 
			{
				UIPlugin.logError(e);
			}
		}
		
		// The file is taken at the project root by name only. The refresh syncs the workspace with
		// the disk, so exists() reflects a file written outside Eclipse.
		IFile fileResource = project.getFile(file.getName());
		try {
			fileResource.refreshLocal(IResource.DEPTH_ZERO, null);
			ResourceAttributes attributes = new ResourceAttributes();
			attributes.setReadOnly(readOnly);
			if (fileResource.exists())
				fileResource.setResourceAttributes(attributes);
		} 
		catch (CoreException e) 
		{
			// Errors for search projects are not logged.
			if (!ProjectController.isSearchProject(project.getName())) {
				UIPlugin.logError(e);
			}
		}
		
		return fileResource;
	}
	
	/**
	 * Create Link for Local file in the given project
	 * 
	 * @param file
	 * @param name
	 * @param dir
	 * @param project
	 * @param readOnly
	 */
	public static IFile getFileResourceLink(File file, String name, String dir, IProject project, boolean readOnly) 
	{
		if (file == null || project == null)
		{
			return null;
		}
		
		prepareProject(project);
		
		IFile fileResource = getResourceFromDir(name, dir, project);
		
		try {
			// REPLACE lets an existing link at the same place be redirected to the new file.
			fileResource.createLink(file.toURI(), IResource.REPLACE, null);
			ResourceAttributes attributes = new ResourceAttributes();
			attributes.setReadOnly(readOnly);
			fileResource.setResourceAttributes(attributes);
		} 
		catch (CoreException e) 
		{
			if (!ProjectController.isSearchProject(project.getName())) {
				UIPlugin.logError(e);
			}
		}
		
		return fileResource;
	}
	
	public static void prepareProject(IProject project) {
		if (project == null)
		{
			return;
		}
		if (!project.exists())
		{
			try
			{
				project.create(null);
				project.open(null);
				if (ProjectController.isSearchProject(project.getName()))
				{
					project.setHidden(true);
				}				
			} 
			catch (CoreException e)
			{
				UIPlugin.logError(e);
			}
		}
	}

	/**
	 * Get workspace resource from given directory at the given project and 
	 * with the given name
	 * 
	 * @param name
	 * @param dir
	 * @param project
	 * @return
	 */
	public static IFile getResourceFromDir(String name, String dir, IProject project)
	{
		if (project == null)
		{
			return null;
		}
		if (dir != null)
		{
			IFolder folder = project.getFolder(dir);
			try {
				// This throws when the folder already exists, so the exception is ignored and the
				// folder is used either way.
				folder.create(true, false, null);
			} catch (CoreException e) {}
			return folder.getFile(name);
		}
		
		return project.getFile(name);
	}
	
	
	/**
	 * Create file in the given project and directory and copy content of <code>file</code> to it 
	 * with given <code>name</code>
	 * 
	 * @param file
	 * @param name
	 * @param dir
	 * @param project
	 * @param readOnly
	 * @return
	 */
	public static IFile copyToResource(File file, String name, String dir,	IProject project, boolean readOnly)
	{
		if (file == null || project == null)
		{
			return null;
		}
		
		prepareProject(project);
		
		IFile fileResource = getResourceFromDir(name, dir, project);
		
		try
		{
			copyToResource(file, fileResource, readOnly);
		} 
		catch (CoreException e)
		{
			if (!ProjectController.isSearchProject(project.getName())) {
				UIPlugin.logError(e);
			}
		}
		catch (IOException e)
		{
			UIPlugin.logError(e);
		}
		return fileResource;
	}

	
	public static IFile copyToResource(File file, IFile fileResource,
			boolean readOnly) throws CoreException, IOException {
		if (file == null)
		{
			return null;
		}
		// The copy goes straight to disk through java.io, bypassing the workspace API. The
		// read-only attribute is applied only after the copy succeeds.
		File toFile = new File(fileResource.getLocationURI());
		copyFile(file, toFile);
		ResourceAttributes attributes = new ResourceAttributes();
		attributes.setReadOnly(readOnly);
		fileResource.setResourceAttributes(attributes);
		return fileResource;
	}

	
	/**
	 * Creates temp file to match the name of supplied File
	 * @param f
	 * @return
	 */
	public static File createTempFile(File f)
	{
		// A null file gives "tempFile" in the current directory. Otherwise the temp file sits
		// beside the original.
		String fileName = "tempFile"; //$NON-NLS-1$
		
		if (f != null)
		{
			fileName = f.getPath();
		}
		
		return createTempFile(fileName);
	}
	
	/**
	 * Creates temp file to match the name of supplied file
	 * @param path
	 * @return
	 */
	public static File createTempFile(String path)
	{				
		// The name is path + "_" + 14 timestamp digits + ".tmp". Only the File object is built,
		// and nothing is created on disk. Two calls with the same path in the same second give the
		// same name.
		DateFormat dateFormat = new SimpleDateFormat("ddMMyyyyHHmmss"); //$NON-NLS-1$
		Date date = new Date();
		String ts = dateFormat.format(date);
	
		if (path == null || path.isEmpty())
		{
			path = "tempFile"; //$NON-NLS-1$
		}
		
		File tmpFile = new File(path + "_" + ts + ".tmp");	//$NON-NLS-1$ //$NON-NLS-2$
		
		return tmpFile;
	}
	/**
	 * Checks length of the each line of the resource contents and sets a marker 
	 * entry for the line(s) that exceeds specified length.
	 * This method will NOT update file contents if truncateLines is 2
	 * 
	 * @param resource
	 * @param sourceLength - integer maximum allowed line length 
	 * @param truncateLines - 2 to only mark the lines, 1 to truncate, otherwise truncate only blank extents
	 * @return resulting hashcode of the file if it was processed for update, null otherwise 
	 */
	public static Integer checkFile(IFile resource, int sourceLength, int truncateLines)
	{
		if (!resource.exists())
		{
			return null;
		}

		File f = FileUtils.getFile(resource);
		File tmpFile = FileUtils.createTempFile(f);
		Integer hashCode = null;
		// Mode 2 only marks lines and returns null. Modes 1 and 0 rewrite the file and return its
		// hash.
		boolean update = true;

		if (truncateLines == 2)
		{	
			update = false;
		}

		// Open the file
		FileInputStream fiStream = null;
		DataInputStream in = null;
		BufferedReader br = null;

		try (FileOutputStream foStream = new FileOutputStream(tmpFile);
				DataOutputStream out = new DataOutputStream(foStream);
				BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(out));) {
			
			fiStream = new FileInputStream(f);
			in = new DataInputStream(fiStream);
			br = new BufferedReader(new InputStreamReader(in));
			
			String strLine;

			// clear existing problem markers
			resource.deleteMarkers(IMarker.PROBLEM, false, IResource.DEPTH_ZERO);				

			// Read File Line By Line
			int lineNumber = 0;
			boolean wasTrimmed = false;
			while ((strLine = br.readLine()) != null)
			{
				lineNumber++;
				if (strLine.length() > sourceLength) {
					String lineExtent = strLine.substring(sourceLength);
					// With sourceLength 80, a line of 85 characters with blanks past column 80 is
					// cut in modes 0 and 1. Non-blank overflow is cut only in mode 1. In mode 2
					// blank overflow gets a warning marker, and in mode 0 non-blank overflow gets
					// an error marker.
					if ((lineExtent.trim().isEmpty() || truncateLines == 1) && update){					 
						strLine = strLine.substring(0, sourceLength);
						wasTrimmed = true;
					}
					else {
						IMarker marker = resource.createMarker(IMarker.PROBLEM);
						marker.setAttribute(IMarker.LINE_NUMBER, lineNumber);
						if (lineExtent.trim().isEmpty() ) {
							marker.setAttribute(IMarker.SEVERITY, IMarker.SEVERITY_WARNING);
						}
						else {
							marker.setAttribute(IMarker.SEVERITY, IMarker.SEVERITY_ERROR);
						}							
						marker.setAttribute(IMarker.MESSAGE, "Line exceeds Type Source Length (" + sourceLength + ")");
					}
				}
				if (update){
					// Every line is written back ending in "\n". The original is overwritten only
					// when a line was cut, so files with no cut keep their line endings.
					bw.write(strLine + "\n"); //$NON-NLS-1$
				}
			}

			br.close();
			in.close();
			fiStream.close();
			
			if (update) 
			{
				bw.flush();
				if (wasTrimmed)
				{
					FileUtils.copyFile(tmpFile, f);
				}					
				// The hash is returned whenever update is set, even if nothing was cut.
				hashCode = FileUtils.getFileHashCode(f);
				if (!tmpFile.delete()) 
				{
					tmpFile.deleteOnExit();
				}
			}	
		} catch (IOException e)
		{
			UIPlugin.logError(e);
			return null;
		}
		catch (CoreException e)
		{
			e.printStackTrace();
			return null;
		}
		finally {
			if (br != null) {
				try {
					br.close();
				}
				catch (IOException e) {}
			}
			// Runs on every path, so the temp file never outlives the call. deleteOnExit is the
			// fallback when the file is still locked.
			if (tmpFile.exists() && !tmpFile.delete())
			{
				tmpFile.deleteOnExit();
			}
		}
		return hashCode;
	}

	/**
	 * Returns the temporary directory used by the Operating System.
	 * If tmp dir can't be determined, creates a dir for plugin use
	 * 
	 * @return - tmp directory path
	 */
	public static String getTempDir()
	{
		String dir = System.getProperty("java.io.tmpdir");
		if (!dirExists(dir)){
			File fdir = null;
			try {
				fdir = Files.createTempDirectory("EndevorTemp").toFile(); //$NON-NLS-1$
				if (!fdir.isDirectory() && !fdir.mkdirs()) {
					throw new IOException();
				}
			} catch (IOException e) {
				LOGGER.debug("Failed to create temp directory: " + (fdir == null ? "" : fdir.getPath())); //$NON-NLS-1$
			}
			dir = convertToCanonical(dir);
		}
		// Both separator kinds are stripped, so callers can append a separator and a name.
		dir = TextUtils.stripIfEndsWith(dir, "\\"); //$NON-NLS-1$
		dir = TextUtils.stripIfEndsWith(dir, "/"); //$NON-NLS-1$
		return dir;
	}
	/**
	 * Returns canonical, unique path for the given
	 * filename string 
	 */
	public static String convertToCanonical(String fileName){
		if (fileName == null)
		{
			return null;
		}
		File ftemp = new File(fileName);
		try {
			// On failure the input path is returned unchanged.
			fileName = ftemp.getCanonicalPath();
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return fileName;
	}

	/**
	 * Returns true if the given directory's path exists,
	 * false otherwise
	 */
	public static boolean dirExists(String dir){
		// Null and empty paths count as not existing.
		if (dir == null || dir.equals("")){
			return false;
		}
		File fdir = new File(dir); 
		return (fdir.isDirectory());
	}
	

	/**
	 * Writes the input string into the output file given by the input
	 * file name
     *
	 * @param strOutputFileName
	 * @param strText
	 * @return
	 */
	public static boolean writeEntireFile(String strOutputFileName, String strText)
	{
		boolean success = false;
		
    	try 
    	{
    		// Returns true only if the whole text was written. FileWriter uses the platform
    		// default charset.
    		try (BufferedWriter out = new BufferedWriter(new FileWriter(strOutputFileName));) 
    		{
				out.write(strText);
				out.flush();
				success = true;
			}   		
    	} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	return success;
	}
	
	/**
	 * Given a string representing a path to a file or folder
	 * checks the end of the string to see if is a file
	 * separator character (e.g. '\' or '/').  If it is, that
	 * character is removed from the returned new string.
	 * 
	 * @param path - a file or folder path to be normalized
	 * @return the normalized path
	 */
	public static String normalizePath(String path)
	{
		if (path == null)
		{
			return null;
		}
		int len = path.length();
		
		if (len > 0)
		{					
			// Only one trailing separator is removed: "a//" becomes "a/".
			if (path.charAt(len - 1) == File.separatorChar)
			{
				return path.substring(0, len - 1);
			}
		}
		
		return path;
	}
	
	/**
	 * Simple deletion of any folders and/or files in the given path 
	 * @param file - Path to delete
	 */
	public static void recursiveDelete(File file) {

		if (!file.exists())
			return;

		if (file.isDirectory()) {
			// Children go first because File.delete fails on a non-empty directory.
			for (File f : file.listFiles()) {
				recursiveDelete(f);
			}
		}
		deleteFile(file);
	}
	/**
	 * Simple deletion of single file
	 * @param file - file to delete
	 */
	public static void deleteFile(File file)
	{
		if(!file.exists())
			return;
		// The delete runs inside the log argument, so it happens even when debug logging is off.
		// Keep it out of any isDebugEnabled guard.
		LOGGER.debug("Deleting file " + file.getPath() + ": " + (file.delete()? "OK" : "FAIL"));
	}
}
