/*
 * Singleton that keeps level unlock flags and cumulative totals in one RMS record, written as 20
 * booleans followed by 3 ints. getInstance opens the store, writes a default record into an empty
 * store or else reads record 1, then closes it; saveProgress changes the in-memory values, then
 * reopens, rewrites and closes. The store is open only during these calls, and the getters return
 * the live arrays.
 */
package com.valroto.move;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

import unnamed.GameConfig;

public final class SaveData {
	   /** 单例模式 */
    private static SaveData instance = null;    
    /**
     * One flag per level, 20 levels.
     */
    private boolean[] unlocked = new boolean[20];        
    private int[] totals = new int[3]; // 总的保存数据{送到指定位置的箱子数，剩余时间，得分}
    /**
     * Replaced in the constructor by the name from GameConfig.
     */
    private String storeName = "fruitassss";
    private RecordStore recordStore = null;
    
    /** 取得游戏存档实例 */
    public static SaveData getInstance(){
    	if(instance == null){
    		instance = new SaveData();
    		// openStore's name check runs outside the try, so its IllegalArgumentException reaches
    		// the caller.
    		instance.openStore();
    		try{
    		    // 新用户 初始化存储数据
    			if(instance.getRecordStore().getNumRecords() == 0){
    		        ByteArrayOutputStream bos = new ByteArrayOutputStream();
    		        DataOutputStream dos = new DataOutputStream(bos);
    				
    				 /** 当前进度 */  
    		        for (int i = 0; i < instance.unlocked.length; i++) {
    		        	dos.writeBoolean(instance.unlocked[i]); 
    		        }
    		       /** 累积数据 */  
    		        for (int i = 0; i < instance.totals.length; i++) {
    		        	dos.writeInt(instance.totals[i]); 
    		        }

    		        byte[] data = bos.toByteArray();
    		        instance.getRecordStore().addRecord(data, 0, data.length);

    			}else{// 硬盘读取数据
    				// The first record added to a record store gets id 1. Fields must be read in
    				// the same order they were written.
    				byte[] data = instance.getRecordStore().getRecord(1);
    				
    				 ByteArrayInputStream bis = new ByteArrayInputStream(data);
    				 DataInputStream dis = new DataInputStream(bis);

    				 /** 当前进度 */
    				 for (int i = 0; i < instance.unlocked.length; i++) {
    				  	instance.unlocked[i] = dis.readBoolean(); 
    				 }
    				 /** 累积数据 */
    				 for (int i = 0; i < instance.totals.length; i++) {
    				  	instance.totals[i] = dis.readInt(); 
    				 }
    			}
    		}catch(Exception e){
    			// 读写失败时保留默认数据
    		}finally{
    			// The store is closed on success and on failure; after a failed read the fields
    			// keep whatever was read so far or their defaults.
    			instance.closeStore();
    		}
    	}
    	
    	
    	return instance;
    }
    

    /**
	 * 私有的构造函数
	 */
	private SaveData() {
		storeName = GameConfig.getInstance().getRmsName();
	}
    
    private void openStore(){
		if(storeName == null || storeName.length() < 2){			
			throw new IllegalArgumentException("Rms 库名未设置 或者 库名长度 <2");
		}
		try {
			// An already open store is reused instead of being opened a second time.
			if(recordStore != null){
				return;
			}
			// true creates the store if it does not exist yet.
			recordStore = RecordStore.openRecordStore(storeName, true);
		} catch (RecordStoreNotOpenException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {			
			e.printStackTrace();
		}
	}
    private void closeStore(){
		if(recordStore != null){
			try {
				recordStore.closeRecordStore();
			} catch (RecordStoreNotOpenException e) {
				e.printStackTrace();
			} catch (RecordStoreException e) {
				e.printStackTrace();
			}
			// Clearing the field lets getRecordStore and openStore open the store again later.
			recordStore = null;
		}
	}
    /**
	 * 获取RecordStore
	 */
	private RecordStore getRecordStore() {
		if (recordStore == null) {
		     openStore();
		} 
		return recordStore;
	}
	
	/**
	 * 获取解锁的关卡数据
	 * @return
	 */
	public final boolean[] getUnlocked(){
		// Level 0 is always reported unlocked; the flag is set only in memory until the next
		// saveProgress writes it.
		if(!unlocked[0])
			unlocked[0] = true;
		return unlocked;
	}
    /**
     * 保存进度
     * @param level                     本关卡
     * @param boxes                     成功送到指定位置的箱子数
     * @param time                      剩余时间
     * @param score                     得分
     */
    public final void saveProgress(int level,int boxes, int time, int score){
		 /** 解锁下一关卡 */  
    	 if(level < 20){
    		 // Normally the next level is unlocked, e.g. level 4 sets unlocked[5]; level 19 has no
    		 // next level, so it marks itself; level 20 or above unlocks nothing.
    		 if(level + 1 == 20){
    			 if(!unlocked[level])
    				 unlocked[level] = true;
    		 }else{
    			 if(!unlocked[level+1])
    				 unlocked[level+1] = true;    			 
    		 }
    	 }
		 /** 累加数据 */
		 totals[0] += boxes;
		 // Totals add up over every saved play, not just the best one.
		 totals[1] += time;
		 totals[2] += score;
    	
    	
		 openStore();
    	 try {
    		 ByteArrayOutputStream bos = new ByteArrayOutputStream();
    		 DataOutputStream dos = new DataOutputStream(bos);
    		 
    		 /** 当前进度 */	      
		     for (int i = 0; i < unlocked.length; i++) {
		    	 dos.writeBoolean(unlocked[i]); 
		     }
		     /** 累积数据 */  
		     for (int i = 0; i < totals.length; i++) {
		    	 dos.writeInt(totals[i]); 
		     }

		     byte[] data = bos.toByteArray();

		     // An empty store gets a new record; otherwise record 1 is overwritten.
		     if(getRecordStore().getNumRecords() == 0){
		    	 getRecordStore().addRecord(data, 0, data.length);
		     }else{
		    	 getRecordStore().setRecord(1, data, 0, data.length);
		     }
		   
    	 } catch (Exception e) {
    		 e.printStackTrace();
		 }finally{
			 // Errors are only printed, so the in-memory values stay updated even when writing
			 // fails.
			 closeStore();
		 }

    }

	public final int[] getTotals() {
		// The internal array itself is returned, so a caller's changes alter it and are written by
		// the next saveProgress.
		return totals;
	}  
}
