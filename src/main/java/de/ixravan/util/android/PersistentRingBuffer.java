package de.ixravan.util.android;

import android.util.Log;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * A simple ring buffer of predefined (max) size that persists its values to a file.
 */
public class PersistentRingBuffer {
    private static final String TAG = "PersistentRingBuffer";
    private static final boolean DEBUG = false;

    private int size;
    private List<Object> buffer;
    private Comparator comparator;
    private File bufferFile; 

    /**
     * Creates a new buffer with the given max size. The buffer writes its contents to the given 
     * file.
     */
    public PersistentRingBuffer(int size, File saveFile) throws IOException {
    	this(size, saveFile, null);
    }

    /**
     * Creates a new ring-buffer with the given max buffer size. The buffer persists itself into the
     * given file.
     * If drop-on-insert is to be supported then you must pass an appropriate Comparator for 
     * checking equivalence. 
     */
    public PersistentRingBuffer( int size, File saveFile, Comparator cp ) throws IOException {
		this.size = size;
		this.buffer = new LinkedList<Object>();
		this.comparator = cp;

		// read existing buffer - if this file exists
    	saveFile.mkdirs();
    	// The file sits inside the directory named by saveFile, which mkdirs creates first. The
    	// name is fixed, so two buffers given the same directory share one file.
    	bufferFile = new File( saveFile.getAbsolutePath() + File.separator + ".buffer.ser" );        
        // A new file gets an empty stream written before readBuffer runs, so the first read finds
        // a valid stream with no objects.
        if( ! bufferFile.exists() ) {
			bufferFile.createNewFile();
			// store initially data
        	writeBuffer();        	
        }
        // Reading comes after the possible first write, so an existing file's contents replace the
        // empty list.
        readBuffer();
	}

    /**
     * Returns the reference to the internal buffer.
     */
    public List<Object> buffer() { return buffer; }

    /**
     * Returns the first object without removing it.
     * Throws a NoSuchElementException if the buffer is empty.
     */
    public synchronized Object peek() {
    	// Every method that touches the list locks on buffer, so buffer is the lock that guards
    	// its contents.
    	synchronized( buffer ) {
        	if( buffer.size() <= 0 )
        		throw new NoSuchElementException();
        	return buffer.get(0);			
		}    	
    }
    
    /**
     * With no condition, the head is always removed. This throws NoSuchElementException when the
     * buffer is empty.
     */
    public synchronized Object pop() {
    	return pop(null);
    }

    /**
     * Pops the first object, but only if it equals the given object.
     * Throws a NoSuchElementException if there is no object in the buffer.
     * Drop on cond: Returns null if the buffer does not contain
     * the given object at the front.
     */
    public synchronized Object pop( Object dropOnCond ) {
    	synchronized( buffer ) {
			if( buffer.size() <= 0 )
				throw new NoSuchElementException();
			// dropFirst returns null when the head doesn't match. The file is rewritten only when
			// something was actually removed.
			Object tmp = dropFirst(dropOnCond);
			if( tmp != null ) writeBuffer();
			return tmp;
		}
    }
    
    /**
     * Pushes the given object to the end of the buffer and returns true.
     * If it is already the last element, then that element gets dropped. If the buffer holds 
     * more than the max number of elements, then the first elements will be dropped.
     * Always returns true; write errors are only logged.
     */
    public synchronized boolean push( Object obj ) {
    	// A null read marks the end in readBuffer, so a stored null would hide every element after
    	// it.
    	if( obj == null ) 
    		throw new NullPointerException("parameter may not be null");	
    	synchronized( buffer ) {
			// isLast is false without a comparator, so without one repeated objects are always
			// appended.
			if( isLast(obj) ) dropLast(); // drop same object
			while( buffer.size() > 0 && buffer.size() >= size ) dropFirst(); // drop first if too many objects
			appendTail(obj);
			writeBuffer();
			return true;
		}
    }
    
    /**
     * Reads the buffer from file and populates the current, clearing the old buffer.
     */
    public void readBuffer() {
    	// If the file is missing, the in-memory list is left as it is, not cleared.
    	if( !bufferFile.exists() ) return;    	
        synchronized( buffer ) {
        	buffer.clear();
        	ObjectInputStream is = null;
        	try {
        		is = new ObjectInputStream(new FileInputStream(bufferFile));
        		Object tmp = null;
        		// writeBuffer writes no end marker, so reading normally ends in the EOFException
        		// branch below.
        		while( (tmp=is.readObject()) != null ) {
        			buffer.add(tmp);
        		}
    		} catch(EOFException eof) {
    			Log.w(TAG, "readBuffer - end of object file "+ bufferFile +" reached." );
    		} catch( Exception x ) {
    			// After any other failure, the objects read before it stay in the list.
    			Log.e(TAG, "readBuffer - Exception while reading objects.", x);
    		} finally {
    			try {
    				if( is != null ) is.close();
    			} catch( IOException io ) {
    				io.printStackTrace();
    			}
    		}
		}
     }
     
     /**
      * Writes all objects in the buffer to file.
      */
     public void writeBuffer() {
    	 try {
             synchronized(buffer) {
            	// rewrite file completely
        		FileOutputStream fos = new FileOutputStream(bufferFile);
        		try {
        			ObjectOutputStream os = new ObjectOutputStream(fos);
        			// A non-Serializable element raises an IOException here, which is only logged
        			// below.
        			for(Object obj:buffer) os.writeObject(obj);
        			os.flush();
        			os.close();
        		} finally {
        			fos.close();
        		}
        	}
    	 } catch( IOException x ) {
             Log.e(TAG, "writeBuffer - Exception while writing objects.", x);         		 
    	 }
    }

    public int size() {
        synchronized( buffer ) {
            return buffer.size();
        }
    }

    private void appendTail( Object obj ) {
    	synchronized( buffer ) {
            buffer.add( obj );
		}
    }
    
    private Object dropFirst() {
    	return dropFirst(null);
    }

    // drops the first element and returns it, or null if the buffer is empty
    // if the optional drop-on-cond object is different than the first item,
    // the item is not dropped and null is returned.
    private Object dropFirst( Object dropOnCond ) {
    	// Without a comparator, a conditional drop never removes anything.
    	if( comparator == null && dropOnCond != null ) return null;
        synchronized( buffer ) {
        	if( buffer.size() <= 0 ) return null;
            if( dropOnCond == null || comparator.compare(buffer.get(0),dropOnCond) == 0 )
                return buffer.remove(0);
            return null;
		}    	
    }

    private Object dropLast() {
        synchronized( buffer ) {
			// The caller must make sure the list is not empty. push calls this only after isLast
			// found a tail element.
			return buffer.remove( buffer.size()-1 );
		}    	
    }

    private boolean isLast( Object obj ) {
    	if( comparator == null ) return false;
        synchronized( buffer ) {
        	if( buffer.size() <= 0 ) return false;
    		if( comparator.compare(buffer.get(buffer.size()-1),obj) == 0 )
    			return true;
    		return false;
		}    	
    }
}
