/*
 * Copies a prebuilt SQLite file from the app's assets into the app's databases folder on first
 * use, then reads and writes the download, detail, category, button, components, nameof and
 * sub_nameof tables through it. Each data method from getDownloadById on follows the same order:
 * checkAndCopyDatabase, then openDataBase, then a raw query, insert, update or delete on
 * myDataBase, and finally close, so no handle stays open between calls. Rows are mapped into beans
 * by column position, not by column name. Single-row getters overwrite one bean for every matching
 * row, so the row read last wins; with no match or a caught SQLException they return the bean as
 * freshly constructed. The shared field myDataBase is usable only between openDataBase and close.
 */
package org.TorbeLia.TahajjudSalat.utils;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.TorbeLia.TahajjudSalat.bean.ButtonBean;
import org.TorbeLia.TahajjudSalat.bean.Category;
import org.TorbeLia.TahajjudSalat.bean.Components;
import org.TorbeLia.TahajjudSalat.bean.Details;
import org.TorbeLia.TahajjudSalat.bean.Download;
import org.TorbeLia.TahajjudSalat.bean.NameOf;
import org.TorbeLia.TahajjudSalat.bean.SubNameOf;

/**
 * The helper is built with version 1 and empty onCreate and onUpgrade, so the whole schema and its
 * content come from the copied asset file, never from SQL run here.
 */
@SuppressLint("SdCardPath") public class DatabaseUtils extends SQLiteOpenHelper 
{
	/**
	 * Hard-coded location of the database file; the SuppressLint annotation on the class silences
	 * the lint warning for such a fixed path. It must be the same folder in which
	 * getReadableDatabase creates DB_NAME, or the copy and the helper would use different files.
	 */
	private static final String DB_PATH = "/data/data/org.TorbeLia.TahajjudSalat/databases/";
	/**
	 * Used as the helper's database name, as the asset file name in copyDataBase and as the
	 * on-disk file name, so all three must stay identical.
	 */
	private static final String DB_NAME = "TahajjutSalat";
    // data base
    private SQLiteDatabase myDataBase;
    // context
    private final Context context;
    /**
     * Tag for the Log.d messages written when a query or the copy fails.
     */
    private String TAG = "TAG";
    
    /**
     * ein Konstructor
     */
    public DatabaseUtils(Context context) 
    {
    	// Version 1 with an empty onUpgrade: raising the number would run onUpgrade, which does
    	// nothing, and checkAndCopyDatabase would not copy again because the file already exists.
    	super(context, DB_NAME, null, 1);
    	this.context = context;
    }
    
	/**
	 * Left empty because getReadableDatabase only needs to create the file and folder;
	 * copyDataBase then overwrites that file with the asset.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) 
	{		
		
	}

	/**
	 * Empty, so a version change leaves the stored file as it is.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		
	}

	/**
	 * Closes the handle from openDataBase as well as the helper's own handle, which
	 * checkAndCopyDatabase opens through getReadableDatabase.
	 */
	public synchronized void close() 
    {
    	// myDataBase is still null if openDataBase was never called, for example when close runs
    	// inside checkAndCopyDatabase before the first open.
    	if(myDataBase != null)
    	    myDataBase.close();
    	// Closes the helper's own handle; without it the handle from getReadableDatabase would
    	// stay open while the file is overwritten.
    	super.close();
    }
	
	/**
	 * Kopiert Datenbank von /assets nach /data/data/package/databases, falls sie noch nicht existiert
	 * */
	public void checkAndCopyDatabase()
	{
		// Only the presence of the file is checked. A copy that did not complete deletes its file
		// below, so the next call copies the asset again.
		boolean dbExist = checkDataBase();
 
    	if(dbExist)
    	{
    		//nichs tun.
    		Log.d(TAG, "database already exist!");
    	}
    	else
    	{
    		// legt das Datenbankverzeichnis an
    		this.getReadableDatabase();
    		// The helper's handle is closed first, so that nothing holds the file or its journal
    		// while the copy overwrites it.
    		close();
    		// A failed copy is logged and its partial file deleted; the caller's query then fails
    		// and is caught there.
    		try 
    		{
    			copyDataBase(); 	
    		}
            catch (IOException e) 
            {
        		Log.d(TAG, "Error copying database");
        		new File(DB_PATH + DB_NAME).delete();
        	}
    	} 
	}
	
	/**
	 * Pruft, ob schon  Datenbank existiert.
	 * @return gleich  "true", wenn schon Datenbank existiert, dann "false".
	 * */
	private boolean checkDataBase()
	{
    	File file = new File(DB_PATH + DB_NAME);
    	// Starts as true and is only flipped when the file is missing, so an empty or damaged file
    	// still counts as present and is never replaced.
    	boolean checkDb = true;
    	if (!file.exists())    
            checkDb = false; 
    	return checkDb;
	}
	
	/**
	 * Kopiert db Datei von /assets nach /data/data/....
	 * */
	private void copyDataBase() throws IOException
	{
    	//Offene Eingangsstrom von src
     	InputStream myInput = context.getAssets().open(DB_NAME);
     	// Pfad von outputstream
     	String outFileName = DB_PATH + DB_NAME;
     	// stream, um db zu schreiben
     	OutputStream myOutput = null;
     	try
     	{
     		// FileOutputStream truncates the file that getReadableDatabase just created, so no
     		// bytes of the empty database remain after the asset data.
     		myOutput = new FileOutputStream(outFileName);
     	
     		// in Blöcken von 1024 Bytes
     		byte[] buffer = new byte[1024];
     		int length;
     		// read returns -1 at end of stream, which ends the loop. Example: a 2500-byte asset is
     		// written as 1024, 1024 and then 452 bytes.
     		while ((length = myInput.read(buffer))>0)
     		{
    			myOutput.write(buffer, 0, length);
    		}
    		myOutput.flush();
     	}
     	finally
     	{
    		//close streams, also when the copy fails
    		if (myOutput != null)
    			myOutput.close();
    		// Also reached when the FileOutputStream constructor throws; myOutput is still null
    		// then, so only the input stream is closed.
    		myInput.close();
     	}
	}
	
	/**
	 * Offne Datenbank
	 * */
	public void openDataBase() throws SQLException
	{
		// Opens the file read-write, separately from the helper's handle. If the file is missing,
		// for example after a failed copy deleted it, this throws an SQLException, which the
		// calling data method catches.
		myDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
	}
	
	/**
	 * Query Datenbank
	 * return Cursor
	 * */
	public Cursor queryData(String querySQL) throws SQLException
	{
		// The SQL is run exactly as given, with no bind arguments, so callers build it by string
		// concatenation. myDataBase must already be open; before openDataBase it is null.
		Cursor c = myDataBase.rawQuery(querySQL, null);
		return c;
	}
	
	/**
	 * @return inserted id 
	 * */
	public long insertDB (String talbleName,ContentValues contentValues)
	{
		// Does not open or close anything itself, so openDataBase must come first.
		// SQLiteDatabase.insert returns -1 instead of throwing when the row cannot be inserted.
		long id = myDataBase.insert(talbleName, null, contentValues);
		return id;
	}
	
    /**
     *
     * liefert Download nach id
     */
    public Download getDownloadById(int id){
    	
    	// Returned unchanged, with default field values, when no row has this id or the query
    	// fails.
    	Download download = new Download();
    	// Cursor value
    	Cursor c;
    	try{
	    		checkAndCopyDatabase();
	    		openDataBase();
		        c = queryData("SELECT * FROM download WHERE id = " + id);
	    		if (c != null ) 
				{
	    			// Every matching row is copied into the same bean, so if several rows share
	    			// the id, the one the cursor returns last wins.
	    			if  (c.moveToFirst()) 
	    			{
	    				do
	    				{
	    					// Positions 0 to 4 are read as file_name, id, name, url and
	    					// is_download, the same names updateDownload writes, so the table's
	    					// column order must match.
	    					download.setFileName(c.getString(0));
	    					download.setId(c.getInt(1));
	    					download.setName(c.getString(2));
	    					download.setUrl(c.getString(3));
	    					download.setIsDownload(c.getString(4));
	    			    } 
	    			    while(c.moveToNext());
	    			}
	    			c.close();
    		    }
    	}
        catch (SQLException mSQLException) 
        {
        	Log.d(TAG, "Query error!");
        }
        finally
        {
        	// Runs also when checkAndCopyDatabase, openDataBase or the query throws, releasing
        	// both handles.
        	close();
        }
    	return download;
    }
    
    /**
     *
     * get all downloads
     */
    public List<Download> getAllDownloadList(){
    	
    	// Stays empty when the table has no rows or an SQLException is caught.
    	List<Download> downloadList = new ArrayList<Download>();
    	// Cursor value
    	Cursor c;
    	try{
	    		checkAndCopyDatabase();
	    		openDataBase();
		        c = queryData("SELECT * FROM download");
	    		if (c != null ) 
				{
	    			if  (c.moveToFirst()) 
	    			{
	    				do
	    				{
	    					// A new bean for each row, so list entries never share state.
	    					Download download = new Download();
	    					download.setFileName(c.getString(0));
	    					download.setId(c.getInt(1));
	    					download.setName(c.getString(2));
	    					download.setUrl(c.getString(3));
	    					download.setIsDownload(c.getString(4));
	    					downloadList.add(download);
	    			    } 
	    			    while(c.moveToNext());
	    			}
	    			c.close();
    		    }
    	}
        catch (SQLException mSQLException) 
        {
        	Log.d(TAG, "Query error!");
        }
        finally
        {
        	close();
        }
    	return downloadList;
    }
    
    /**
     *
     * aktualiser Download
     */
    public void updateDownload(Download download){
    	
    	try{
	    		checkAndCopyDatabase();
	    		openDataBase();
	
		    	// All five columns are written, including id, which keeps the same value because
		    	// the WHERE clause selects that id.
		    	ContentValues args = new ContentValues();
		    	args.put("file_name", download.getFileName());
		    	args.put("id", download.getId());
	            args.put("name", download.getName());
	            args.put("url", download.getUrl());
	            args.put("is_download", download.getIsDownload());
	            // The count of changed rows is ignored; an id with no row changes nothing and
	            // reports nothing.
	            myDataBase.update("download", args, "id=" + download.getId(),null);
    	}
        catch (SQLException mSQLException) 
        {
        	// Unlike the readers, a failure here is printed as a stack trace instead of going to
        	// Log.d.
        	mSQLException.printStackTrace();
        }
        finally
        {
        	close();
        }
    }
    
    /**
     * 
     * @param id
     * @return returns detail bean
     */
    public Details getDetailById(int id)
    {
    	Details details = new Details();
    	
    	Cursor c;
    	
    	try 
        {
        	checkAndCopyDatabase();
	        openDataBase();
	        // The int id is concatenated unquoted, so no escaping is needed.
	        c = queryData("SELECT * FROM detail WHERE id=" + id);
			
			if (c != null ) 
			{
				if  (c.moveToFirst()) 
				{
					do
					{
				        // Detail rows are read by position as count, is_bookmark, name, id,
				        // category_id and download_id; every detail reader below uses the same
				        // order.
				        details.setCount(c.getInt(0));
				        details.setIsBookMark(c.getString(1));
				        details.setName(c.getString(2));
				        details.setId(c.getInt(3));
				        details.setCategoryId(c.getInt(4));
				        details.setDownloadId(c.getInt(5));
				    } 
				    while(c.moveToNext());
				}
				c.close();
			}
		}
        catch (SQLException mSQLException) 
        {
        	Log.d(TAG, "Query error!");
        }
        finally
        {
        	close();
        }
		
		return details;
    }
    
    /**
     * 
     * @param id
     * @return returns list of detail beans
     */
    public List<Details> getDetailListByCategoryId(int id)
    {
    	// One bean per row of the category, in cursor order; empty if the category has none.
    	List<Details> detailList = new ArrayList<Details>();
    	
    	Cursor c;
    	
    	try 
        {
        	checkAndCopyDatabase();
	        openDataBase();
	        c = queryData("SELECT * FROM detail WHERE category_id=" + id);
			
			if (c != null ) 
			{
				if  (c.moveToFirst()) 
				{
					do
					{
				    	Details details = new Details();
				        details.setCount(c.getInt(0));
				        details.setIsBookMark(c.getString(1));
				        details.setName(c.getString(2));
				        details.setId(c.getInt(3));
				        details.setCategoryId(c.getInt(4));
				        details.setDownloadId(c.getInt(5));
				        detailList.add(details);
				    } 
				    while(c.moveToNext());
				}
				c.close();
			}
		}
        catch (SQLException mSQLException) 
        {
        	Log.d(TAG, "Query error!");
        }
        finally
        {
        	close();
        }
		
		return detailList;
    }

    /**
     * 
     * @param id
     * @return returns detail bean
     */
    public Details getDetailByCategoryId(int id)
    {
    	// Runs the same query as getDetailListByCategoryId but keeps one bean, so with several
    	// rows in the category only the row read last is returned. Example: rows with ids 7 and 8
    	// in category 4 return whichever of them the cursor yields second.
    	Details details = new Details();
    	
    	Cursor c;
    	
    	try 
        {
        	checkAndCopyDatabase();
	        openDataBase();
			c = queryData("SELECT * FROM detail WHERE category_id=" + id);
			
			if (c != null ) 
			{
				if  (c.moveToFirst()) 
				{
					do
					{
				        details.setCount(c.getInt(0));
				        details.setIsBookMark(c.getString(1));
				        details.setName(c.getString(2));
				        details.setId(c.getInt(3));
				        details.setCategoryId(c.getInt(4));
				        details.setDownloadId(c.getInt(5));
				    } 
				    while(c.moveToNext());
				}
				c.close();
			}
		}
        catch (SQLException mSQLException) 
        {
        	Log.d(TAG, "Query error!");
        }
        finally
        {
        	close();
        }
		
		return details;
    }
    
    /**
     * update  bookmark as a true
     * check if item exist
     * @param details
     * @return 0 if already bookmarked, otherwise 1
     */
    public int updateBookMarkByDetail(Details details)
    {
    	// Starts at 1 and is lowered to 0 only for an item that is already bookmarked.
    	int result = 1;
    	try 
        {
        	checkAndCopyDatabase();
	        openDataBase();

        	// The int overload of isExistValue adds the is_bookmark = "true" condition, so this is
        	// true only for a row that is already bookmarked. The early return still runs the
        	// finally block and closes the database.
        	if (isExistValue("detail", "id", details.getId()))
        	{
        		result = 0;
        		return result;
        	}
        	
	        // Changes the caller's bean too, so after the call it shows the new bookmark state.
	        details.setIsBookMark("true");
	        
	        ContentValues args = new ContentValues();
	    	args.put("is_bookmark", details.getIsBookMark());
	    	args.put("count", details.getCount());
	        args.put("name", details.getName());
	        args.put("id", details.getId());
	        args.put("category_id", details.getCategoryId());
	        args.put("download_id", details.getDownloadId());
	        // Every column is written back from the bean, so the stored count, name, category_id
	        // and download_id are replaced by whatever the bean holds.
	        myDataBase.update("detail", args, "id=" + details.getId(),null);
	        
		}
        catch (SQLException mSQLException) 
        {
        	mSQLException.printStackTrace();
        	// A caught SQLException also yields 1, the same value as a successful update.
        	result = 1;
        }
        finally
        {
        	close();
        }
    	
		return result;
    }
    
    /**
     * Opens and closes nothing; it queries myDataBase as opened by the caller, as
     * updateBookMarkByDetail does after openDataBase.
     */
    public boolean isExistValue(String tableName, String columnName, int value)
    {
    	Cursor cursor;
    	
    	boolean result = false;
    	try
    	{
    		// Adds a fixed is_bookmark filter, so it only works on tables with that column. SQLite
    		// reads the double-quoted "true" as a string literal because no column has that name.
    		cursor = queryData("select * from " + tableName + " where " + columnName +" = " + value+ " and is_bookmark = \"true\"");
    		
    		if (cursor != null)
    		{
    			// moveToFirst is true exactly when at least one row matches.
    			result = cursor.moveToFirst();
    			cursor.close();
    		}
    	}
    	catch (SQLException mSQLException) 
        {
        	Log.d(TAG, "Query error!");
        }
    	
    	return result;
    }
    
    /**
     * Like the int overload it uses the already open myDataBase, but it has no bookmark filter and
     * quotes the value. A value containing a single quote breaks the statement; the SQLException
     * is caught and false is returned.
     */
    public boolean isExistValue(String tableName, String columnName, String value)
    {
    	Cursor cursor;
    	
    	boolean result = false;
    	try
    	{
    		cursor = queryData("select * from " + tableName + " where " + columnName +" = '" + value+"\'");
    		
    		if (cursor != null)
    		{
    			result = cursor.moveToFirst();
    			cursor.close();
    		}
    	}
    	catch (SQLException mSQLException) 
        {
        	Log.d(TAG, "Query error!");
        }
    	
    	return result;
    }
    
    /**
     * 
     * @param id
     * @return returns category object
     */
    public Category getCategoryById(int id)
    {
    	Category category = new Category();
    	
    	Cursor c;
    	
    	try 
        {
        	checkAndCopyDatabase();
	        openDataBase();
	        c = queryData("SELECT * FROM category WHERE id = " + id);
			
			if (c != null ) 
			{
				if  (c.moveToFirst()) 
				{
					do
					{
						// The id comes from the parameter, not from a column; the bookmark flag is
						// read at position 0 and the name at position 3.
						category.setId(id);
						category.setIsBookMark(c.getString(0));
						category.setName(c.getString(3));
						// The parent id is set to the constant 1, not read from the row.
						category.setParentId(1);
				    } 
				    while(c.moveToNext());
				}
				c.close();
			}
		}
        catch (SQLException mSQLException) 
        {
        	Log.d(TAG, "Query error!");
        }
        finally
        {
        	close();
        }
		
		return category;
    }

    public ButtonBean getButtonBeanById(int id)
    {
    	ButtonBean buttonBean = new ButtonBean();
    	
    	Cursor c;
    	
    	try 
        {
        	checkAndCopyDatabase();
	        openDataBase();
	        c = queryData("SELECT * FROM button WHERE id = " + id);
			
			if (c != null ) 
			{
				if  (c.moveToFirst()) 
				{
					do
					{
						// Button rows are read by position: goto index at 0, goto at 1, id at 2
						// and name at 3.
						buttonBean.setGotoIndext(c.getInt(0));
						buttonBean.setGoTo(c.getInt(1));
						buttonBean.setId(c.getInt(2));
						buttonBean.setName(c.getString(3));
				    } 
				    while(c.moveToNext());
				}
				c.close();
			}
		}
        catch (SQLException mSQLException) 
        {
        	Log.d(TAG, "Query error!");
        }
        finally
        {
        	close();
        }
    	return buttonBean;
    }
    
    /**
     * get all root category
     */
    public List<Category> getAllRootCategory()
    {
    	List<Category> categoryList = new ArrayList<Category>();
    	
    	Cursor c;
    	
    	try 
        {
        	checkAndCopyDatabase();
	        openDataBase();
	        // The query has no WHERE clause, so every category row is returned, each with its id
	        // from position 2 and parent id 1.
	        c = queryData("SELECT * FROM category");
			
			if (c != null ) 
			{
				if  (c.moveToFirst()) 
				{
					do
					{
						Category category = new Category();
						category.setId(c.getInt(2));
						category.setIsBookMark(c.getString(0));
						category.setName(c.getString(3));
						category.setParentId(1);
						categoryList.add(category);
				    } 
				    while(c.moveToNext());
				}
				c.close();
			}
		}
        catch (SQLException mSQLException) 
        {
        	Log.d(TAG, "Query error!");
        }
        finally
        {
        	close();
        }
		
		return categoryList;
    }
    
    /**
     * get all detail Step by step, category_id = 3
     */
    public List<Details> getAllDetailStepByStep()
    {
    	List<Details> detailList = new ArrayList<Details>();
    	
    	Cursor c;
    	
    	try 
        {
        	checkAndCopyDatabase();
	        openDataBase();
	        // The category is fixed at 3 in the SQL, not passed in.
	        c = queryData("SELECT * FROM detail WHERE category_id = 3");
			
			if (c != null ) 
			{
				if  (c.moveToFirst()) 
				{
					do
					{
						Details details = new Details();
				        details.setCount(c.getInt(0));
				        details.setIsBookMark(c.getString(1));
				        details.setName(c.getString(2));
				        details.setId(c.getInt(3));
				        details.setCategoryId(c.getInt(4));
				        details.setDownloadId(c.getInt(5));
				        
				        detailList.add(details);

				    } 
				    while(c.moveToNext());
				}
				c.close();
			}
		}
        catch (SQLException mSQLException) 
        {
        	Log.d(TAG, "Query error!");
        }
        finally
        {
        	close();
        }
		
		return detailList;
    }
    
    public List<Details> getAllDetailAboutTahajjud()
    {
    	List<Details> detailList = new ArrayList<Details>();
    	
    	Cursor c;
    	
    	try 
        {
        	checkAndCopyDatabase();
	        openDataBase();
	        // Strictly greater than 3, so categories 3 and below are left out.
	        c = queryData("SELECT * FROM detail WHERE category_id > 3");
			
			if (c != null ) 
			{
				if  (c.moveToFirst()) 
				{
					do
					{
						Details details = new Details();
				        details.setCount(c.getInt(0));
				        details.setIsBookMark(c.getString(1));
				        details.setName(c.getString(2));
				        details.setId(c.getInt(3));
				        details.setCategoryId(c.getInt(4));
				        details.setDownloadId(c.getInt(5));
				        
				        detailList.add(details);

				    } 
				    while(c.moveToNext());
				}
				c.close();
			}
		}
        catch (SQLException mSQLException) 
        {
        	Log.d(TAG, "Query error!");
        }
        finally
        {
        	close();
        }
		
		return detailList;
    }

    /**
     * get all bookmark where is_bookmark = "true"
     */
    public List<Details> getAllBookMark()
    {
    	List<Details> detailList = new ArrayList<Details>();
    	
    	Cursor c;
    	
    	try 
        {
        	checkAndCopyDatabase();
	        openDataBase();
	        // Matches only rows whose flag is the text true, as set by updateBookMarkByDetail;
	        // rows cleared by deleteBookMark hold an empty string and drop out.
	        c = queryData("SELECT * FROM detail WHERE is_bookmark=\"true\"");
			
			if (c != null ) 
			{
				if  (c.moveToFirst()) 
				{
					do
					{
						Details details = new Details();
				        details.setCount(c.getInt(0));
				        details.setIsBookMark(c.getString(1));
				        details.setName(c.getString(2));
				        details.setId(c.getInt(3));
				        details.setCategoryId(c.getInt(4));
				        details.setDownloadId(c.getInt(5));
				        
				        detailList.add(details);

				    } 
				    while(c.moveToNext());
				}
				c.close();
			}
		}
        catch (SQLException mSQLException) 
        {
        	Log.d(TAG, "Query error!");
        }
        finally
        {
        	close();
        }
		
		return detailList;
    }
    
    public void deleteBookMark(Details details)
    {
    	try 
        {
        	checkAndCopyDatabase();
	        openDataBase();

	        // An empty string, not null, is written, so neither getAllBookMark nor the int
	        // isExistValue matches the row afterwards.
	        details.setIsBookMark("");

	        ContentValues args = new ContentValues();
	    	args.put("is_bookmark", details.getIsBookMark());
	        args.put("name", details.getName());
	    	args.put("count", details.getCount());
	        args.put("id", details.getId());
	        args.put("category_id", details.getCategoryId());
	        args.put("download_id", details.getDownloadId());
	        // As in updateBookMarkByDetail, every other column is overwritten with the bean's
	        // current values.
	        myDataBase.update("detail", args, "id=" + details.getId(),null);
		}
        catch (SQLException mSQLException) 
        {
        	mSQLException.printStackTrace();
        }
        finally
        {
        	close();
        }
    }

    public List<Components> getAllComponentsListByDetailId(int detailId)
    {
    	List<Components> componentList = new ArrayList<Components>();
    	
    	Cursor c;
    	
    	try 
        {
        	checkAndCopyDatabase();
	        openDataBase();
	        c = queryData("SELECT * FROM components WHERE detail_id=" + detailId);
			
			if (c != null ) 
			{
				if  (c.moveToFirst()) 
				{
					do
					{
						Components components = new Components();
						// Components are read out of positional order: 0 after font, 1 after word,
						// 2 font, 3 title, 4 button id, 5 id, 6 detail id, 7 content and 8 type,
						// so the table must have at least nine columns in that order.
						components.setId(c.getInt(5));
				        components.setDetailId(c.getInt(6));
				        components.setContent(c.getString(7));
				        components.setType(c.getString(8));
				        components.setButtonId(c.getInt(4));
				        components.setTitle(c.getString(3));
				        components.setFont(c.getString(2));
				        components.setAfterFont(c.getString(0));
				        components.setAfterWord(c.getString(1));
				        componentList.add(components);
					} 
					while(c.moveToNext());
				}
				c.close();
			}
		}
        catch (SQLException mSQLException) 
        {
        	Log.d(TAG, "Query error!");
        }
        finally
        {
        	close();
        }
    	
    	return componentList;
    }
    
    /**
     * search details by name; only the first match of category 2 is kept
     */
    public List<Details> searchCategory(String content)
    {
    	List<Details> detailsList = new ArrayList<Details>();
    	
    	Cursor c;
    	
    	try 
        {
        	checkAndCopyDatabase();
	        openDataBase();
	        // The search text is passed as a bind argument, so quotes in it cannot break the
	        // statement, but % and _ in it still act as LIKE wildcards. Example: "night" becomes
	        // the pattern %night%.
	        c = myDataBase.rawQuery("SELECT * FROM detail WHERE name LIKE ?", new String[] { "%" + content + "%" });
			
			// Cleared after the first category-2 match so later category-2 matches are skipped.
			boolean isAdd = true;
			
			if (c != null ) 
			{
				if  (c.moveToFirst()) 
				{
					do
					{
				    	Details details = new Details();
				        details.setCount(c.getInt(0));
				        details.setIsBookMark(c.getString(1));
				        details.setName(c.getString(2));
				        details.setId(c.getInt(3));
				        details.setCategoryId(c.getInt(4));
				        details.setDownloadId(c.getInt(5));
				        
				        // Rows of any other category are always added. Example: matches in
				        // categories 2, 5, 2, 3 keep the first, second and fourth.
				        if (isAdd || details.getCategoryId() != 2)
	    				{

					        if (details.getCategoryId() == 2)
		        			{
		        				isAdd = false;
		        			}

					        detailsList.add(details);
				        }
				        
				    } 
				    while(c.moveToNext());
				}
				c.close();
			}
		}
        catch (SQLException mSQLException) 
        {
        	Log.d(TAG, "Query error!");
        }
        finally
        {
        	close();
        }
		
		return detailsList;
    }

    public List<NameOf> getAllNameOf()
    {
    	List<NameOf> nameOfList = new ArrayList<NameOf>();
    	
    	Cursor c;
    	try{
	    		checkAndCopyDatabase();
	    		openDataBase();
		        // Each nameof row maps id from position 0 and title from position 1.
		        c = queryData("SELECT * FROM nameof");
	    		if (c != null ) 
				{
	    			if  (c.moveToFirst()) 
	    			{
	    				do
	    				{
	    					NameOf nameof = new NameOf();
	    					nameof.setId(c.getInt(0));
	    					nameof.setTitle(c.getString(1));
	    					nameOfList.add(nameof);
	    			    } 
	    			    while(c.moveToNext());
	    			}
	    			c.close();
    		    }
    	}
        catch (SQLException mSQLException) 
        {
        	Log.d(TAG, "Query error!");
        }
        finally
        {
        	close();
        }
    	return nameOfList;
    }
    
    public NameOf getNameOfById(int id)
    {
    	NameOf nameof = new NameOf();
    	Cursor c;
    	try{
	    		checkAndCopyDatabase();
	    		openDataBase();
		        // The id is compared as a quoted literal here, unlike the unquoted ids in most
		        // other lookups.
		        c = queryData("SELECT * FROM nameof WHERE id =\'"+id+"\'");
	    		if (c != null ) 
				{
	    			if  (c.moveToFirst()) 
	    			{
	    				do
	    				{
	    					nameof.setId(c.getInt(0));
	    					nameof.setTitle(c.getString(1));
	    			    } 
	    			    while(c.moveToNext());
	    			}
	    			c.close();
    		    }
    	}
        catch (SQLException mSQLException) 
        {
        	Log.d(TAG, "Query error!");
        }
        finally
        {
        	close();
        }
    	return nameof;
    }
    
    /**
     * @return inserted id, 0 on error
     */
    public int addNameOf(NameOf nameOf)
    {
    	try{
	    		checkAndCopyDatabase();
	    		openDataBase();
	    		ContentValues inititalValues = new ContentValues();
	    		inititalValues.put("title", nameOf.getTitle());
	    		// insert returns -1 without throwing when the row cannot be stored, so -1 can come
	    		// back; 0 is returned only when an SQLException reaches the catch. The cast to int
	    		// keeps only the low 32 bits of the row id.
	    		long inserted_id = myDataBase.insert("nameof", null, inititalValues); 
	    		// Returning from inside the try still runs the finally block, so the database is
	    		// closed first.
	    		return (int)inserted_id;
    	}
        catch (SQLException mSQLException) 
        {
        	Log.d(TAG, "Query error!");
        }
        finally
        {
        	close();
        }
    	
    	return 0;
    }
    
    public List<SubNameOf> getAllSubNameOfByNameOfId(int id)
    {
    	List<SubNameOf> nameOfList = new ArrayList<SubNameOf>();
    	
    	Cursor c;
    	try{
	    		checkAndCopyDatabase();
	    		openDataBase();
		        c = queryData("SELECT * FROM sub_nameof WHERE nameof_id = " + id);
	    		if (c != null ) 
				{
	    			if  (c.moveToFirst()) 
	    			{
	    				do
	    				{
	    					SubNameOf nameof = new SubNameOf();
	    					nameof.setId(c.getInt(0));
	    					nameof.setNameOfId(c.getInt(1));
	    					nameof.setTitle(c.getString(2));
	    					nameOfList.add(nameof);
	    			    } 
	    			    while(c.moveToNext());
	    			}
	    			c.close();
    		    }
    	}
        catch (SQLException mSQLException) 
        {
        	Log.d(TAG, "Query error!");
        }
        finally
        {
        	close();
        }
    	return nameOfList;
    }

    public int addSubNameOf(SubNameOf nameOf)
    {
    	try{
	    		checkAndCopyDatabase();
	    		openDataBase();
	    		ContentValues inititalValues = new ContentValues();
	    		inititalValues.put("nameof_id", nameOf.getNameOfId());
	    		inititalValues.put("title", nameOf.getTitle());
	    		// The new row id is discarded.
	    		myDataBase.insert("sub_nameof", null, inititalValues); 
    	}
        catch (SQLException mSQLException) 
        {
        	Log.d(TAG, "Query error!");
        }
        finally
        {
        	close();
        }
    	
    	// 0 on every path that returns, so callers cannot tell success from failure.
    	return 0;
    }
    
    public int updateSubNameOf(SubNameOf nameOf)
    {
    	try{
	    		checkAndCopyDatabase();
	    		openDataBase();
	    		ContentValues inititalValues = new ContentValues();
	    		inititalValues.put("id", nameOf.getId());
	    		inititalValues.put("nameof_id", nameOf.getNameOfId());
	    		inititalValues.put("title", nameOf.getTitle());
	    		// id is written back unchanged because the WHERE clause selects the same id; an id
	    		// with no row changes nothing.
	    		myDataBase.update("sub_nameof", inititalValues, "id=" + nameOf.getId(),null);
    	}
        catch (SQLException mSQLException) 
        {
        	Log.d(TAG, "Query error!");
        }
        finally
        {
        	close();
        }
    	
    	// As in addSubNameOf, the result is 0 whether or not a row changed.
    	return 0;
    }
    
    public SubNameOf getSubNameOfById(int id)
    {
    	SubNameOf nameof = new SubNameOf();
    	Cursor c;
    	try{
	    		checkAndCopyDatabase();
	    		openDataBase();
		        // Sub rows map id, nameof_id and title from positions 0, 1 and 2, as in
		        // getAllSubNameOfByNameOfId.
		        c = queryData("SELECT * FROM sub_nameof WHERE id = " + id);
	    		if (c != null ) 
				{
	    			if  (c.moveToFirst()) 
	    			{
	    				do
	    				{
	    					nameof.setId(c.getInt(0));
	    					nameof.setNameOfId(c.getInt(1));
	    					nameof.setTitle(c.getString(2));
	    			    } 
	    			    while(c.moveToNext());
	    			}
	    			c.close();
    		    }
    	}
        catch (SQLException mSQLException) 
        {
        	Log.d(TAG, "Query error!");
        }
        finally
        {
        	close();
        }
    	return nameof;
    }
    
    /**
     * deletes the entry and all its sub entries
     */
    public void deleteNameOfById(int id)
    {
    	try{
	    		checkAndCopyDatabase();
	    		openDataBase();
	    		// The two deletes are separate statements with no transaction; if the second
	    		// throws, the nameof row is already gone and its sub rows remain.
	    		myDataBase.delete("nameof", "id=\'"+id+"\'", null);
	    		myDataBase.delete("sub_nameof", "nameof_id=\'"+id+"\'", null);
    	}
        catch (SQLException mSQLException) 
        {
        	Log.d(TAG, "Query error!");
        }
        finally
        {
        	close();
        }
    }
    
    /**
     * Removes only the one sub_nameof row; its parent nameof row is left untouched.
     */
    public void deleteSubNamOfById(int id)
    {
    	try{
	    		checkAndCopyDatabase();
	    		openDataBase();
	    		// An id with no matching row deletes nothing and raises no error.
	    		myDataBase.delete("sub_nameof", "id=\'"+id+"\'", null);
    	}
        catch (SQLException mSQLException) 
        {
        	Log.d(TAG, "Query error!");
        }
        finally
        {
        	close();
        }
    }
}
