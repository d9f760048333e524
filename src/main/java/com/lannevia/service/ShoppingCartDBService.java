/*
 * Keeps a local SQLite copy of a shopping cart (table product_new) and of a user's saved
 * communities (table mine_community), mapping rows to and from Product and MineCommunity objects.
 * The constructor opens one writable handle, and every method runs its SQL on it. Writes run
 * inside a transaction that rolls back as a unit if any statement throws. Every method except the
 * two queryTheCursor overloads closes the handle before returning, so once one of them has run,
 * further work needs a new service instance.
 */
package com.lannevia.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.lannevia.beans.MineCommunity;
import com.lannevia.db.ShoppingCartDBOpenHelper;
import com.lannevia.model.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Each row is keyed by user, shop, goods id and is_special, so one goods item can appear once as a
 * normal purchase and once as a special one; most updates and deletes match on all four.
 */
public class ShoppingCartDBService {
	/**
	 * Opens the database file; it is kept only to produce the handle below.
	 */
	private ShoppingCartDBOpenHelper dbHelper;  
	/**
	 * Shared by all methods and closed by most of them, so it is valid only until the first
	 * closing call.
	 */
	private SQLiteDatabase db;
    public ShoppingCartDBService(Context context) {  
    	dbHelper = new ShoppingCartDBOpenHelper(context);  
    	// Opening happens here rather than per call, so building the service already creates or
    	// upgrades the schema through the helper.
    	db = dbHelper.getWritableDatabase();
    }    
    /** 
     * 添加商品数据
     * @param list 
     */  
    public void insert(List<Product> list) {  
        db.beginTransaction();  //开始事务  
        try {  
            // Each product is written as one row, and goodsnum is bound to the fixed text "1000"
            // instead of the product's own value; payline and feight are not written at all.
            for (Product product : list) {  
            	// The sixteen values bind to the named columns, so the statement doesn't depend on
            	// table column order. A replace overwrites a row
            	// that clashes on a unique key instead of failing.
            	db.execSQL("replace into product_new (userid,shopid,shopname,goodsid,goodsname,goodsurl,goodscount,goodsprice,description,goodsnum,is_special,my_special_num,special_num,special_price,cycle,cycle_limit)"
            			+ " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",  
            			new Object[] { product.getUserId(), product.getShopId(), product.getShopName(), product.productId,
            					product.productName, product.productImg, product.productCount, product.productPrice, 
            			product.description,"1000",product.is_special,product.my_special_num,product.special_num
            			,product.special_price,product.cycle,product.cycle_limit});  
                
            }  
            // Reached only if every row succeeded; if the third of five rows throws,
            // endTransaction below rolls back the first two as well.
            db.setTransactionSuccessful();  ////设置事务成功完成  
        } finally {  
            // Runs on both success and failure, so the transaction is always finished before the
            // handle is closed.
            db.endTransaction();    //结束事务  
            if(db!=null){
            	db.close();
            }
        }  
    }
    
    /** 
     * 查询商品数据 
     * @return
     */  
    public List<Product> query() {  
        // Fills only the basic fields; is_special, special prices, cycle, payline and feight stay
        // at Product's defaults.
        ArrayList<Product> products = new ArrayList<Product>();  
        // Uses the filtered cursor, so rows whose goodscount is not above zero are left out of the
        // result.
        Cursor c = queryTheCursor();  
        while (c.moveToNext()) { 
        	Product product = new Product();  
        	product.userId = c.getString(c.getColumnIndex("userid"));
        	product.shopId = c.getString(c.getColumnIndex("shopid"));
        	product.shopName = c.getString(c.getColumnIndex("shopname"));
        	product.productId = c.getString(c.getColumnIndex("goodsid"));
        	product.productName = c.getString(c.getColumnIndex("goodsname"));
        	product.productImg = c.getString(c.getColumnIndex("goodsurl"));
        	product.productCount = c.getString(c.getColumnIndex("goodscount"));
        	product.productPrice = c.getString(c.getColumnIndex("goodsprice"));
        	product.productNum = c.getString(c.getColumnIndex("goodsnum"));
        	product.description = c.getString(c.getColumnIndex("description"));
        	// Every product built here starts with visibility set to GONE.
        	product.setVisivility(View.GONE);
            products.add(product);  
        }  
        // The cursor is closed before the handle, because a cursor cannot be read once its
        // database is closed.
        if (c != null)  
            c.close();  
        if(db!=null){
        	db.close();
        }
        return products;  
    }  
    
    /** 
     * query products with count > 0, return cursor 
     * @return  Cursor 
     */  
    public Cursor queryTheCursor() {  
        // The caller owns this cursor and must close it; the handle stays open for that reason.
        Cursor c = db.rawQuery("SELECT * FROM product_new WHERE goodscount>0", null);  
        return c;  
    }   
    
 
   
    /** 
     * 更新商品数量
     */  
    public void updateCount(Product product) {  
        // Only goodscount changes; the row is found by goodsid alone, so the same goods id for
        // every user and shop is updated together.
        ContentValues cv = new ContentValues();  
        cv.put("goodscount", product.productCount);  
        // Appending "" turns the id into text, so a null productId is matched as the string
        // "null".
        db.update("product_new", cv, "goodsid=?", new String[] { product.productId + "" });  
        if(db!=null){
        	db.close();  
        }
    }  
  
  
    /** 
     * delete product by id 
     */  
    public void deleteById(int productId) {  
        // The int is bound as text, for example 42 becomes "42", and every row with that goods id
        // is removed whatever its user or shop.
        db.delete("product_new", "goodsid=?", new String[] { productId + "" });  
        if(db!=null){
        	db.close();  
        }
    }  
    public List<Product> getAllGoods(String userId){
    	ArrayList<Product> list = new ArrayList<Product>();
    	
    	// Highest _id first, so the most recently inserted rows come first.
    	String in  = "select * from product_new where userid = ? order by _id desc";
    	Cursor cursor = db.rawQuery(in, new String[] { String.valueOf(userId) });		
		// Moving to the first row and then one step back leaves the cursor before the first row,
		// so the loop below visits every row; on an empty result both calls fail and the loop does
		// not run.
		cursor.moveToFirst();
		cursor.moveToPrevious();
		while (cursor.moveToNext()) {
			
			// A row that throws while being mapped, for example because a named column is missing
			// and getColumnIndex gives -1, is skipped and the loop goes on to the next.
			try {
				Product product = new Product();
				product.userId = cursor.getString(cursor.getColumnIndex("userid"));
				product.shopId = cursor.getString(cursor.getColumnIndex("shopid"));
				product.shopName = cursor.getString(cursor.getColumnIndex("shopname"));
				product.productId = cursor.getString(cursor.getColumnIndex("goodsid"));
				product.productName = cursor.getString(cursor.getColumnIndex("goodsname"));
				product.productImg = cursor.getString(cursor.getColumnIndex("goodsurl"));
				product.productCount = cursor.getString(cursor.getColumnIndex("goodscount"));
				product.productPrice = cursor.getString(cursor.getColumnIndex("goodsprice"));
				product.productNum = cursor.getString(cursor.getColumnIndex("goodsnum"));
				product.description = cursor.getString(cursor.getColumnIndex("description"));
				// Unlike query(), this mapping also reads payline, feight and the special and
				// cycle fields.
				product.payLine = cursor.getString(cursor.getColumnIndex("payline"));
				product.feight = cursor.getString(cursor.getColumnIndex("feight"));
				product.is_special = cursor.getInt(cursor.getColumnIndex("is_special"));
				product.my_special_num = cursor.getInt(cursor.getColumnIndex("my_special_num"));
				product.special_num = cursor.getInt(cursor.getColumnIndex("special_num"));
				product.special_price = cursor.getDouble(cursor.getColumnIndex("special_price"));
				product.cycle = cursor.getString(cursor.getColumnIndex("cycle"));
				product.cycle_limit = cursor.getString(cursor.getColumnIndex("cycle_limit"));
				 product.setVisivility(View.GONE);
				list.add(product);
			} catch (Exception e) {
			}
			
		}
		
		if (cursor != null)
			cursor.close();
		if(db!=null){
			db.close();
		}
		return list;
		
    }
    
    public List<Product> getShopGoods(String userId, String shopId){
    	ArrayList<Product> list = new ArrayList<Product>();
    	// Matches every row of one shop for one user, both normal and special ones.
    	String in  = "select * from product_new where (userid = ? and shopid = ?)";

    	Cursor cursor = db.rawQuery(in, new String[] { String.valueOf(userId), String.valueOf(shopId) });		
		cursor.moveToFirst();
		cursor.moveToPrevious();
		while (cursor.moveToNext()) {
			// Only price, count, special and cycle fields are filled; ids, names and image stay
			// unset, so the result is fit for totals and limits, not display.
			Product product = new Product();
			product.productCount = cursor.getString(cursor.getColumnIndex("goodscount"));
			product.productPrice = cursor.getString(cursor.getColumnIndex("goodsprice"));
			product.is_special = cursor.getInt(cursor.getColumnIndex("is_special"));
			product.special_price = cursor.getDouble(cursor.getColumnIndex("special_price"));
			product.my_special_num = cursor.getInt(cursor.getColumnIndex("my_special_num"));
			product.special_num = cursor.getInt(cursor.getColumnIndex("special_num"));
			product.cycle = cursor.getString(cursor.getColumnIndex("cycle"));
			product.cycle_limit = cursor.getString(cursor.getColumnIndex("cycle_limit"));
			 product.setVisivility(View.GONE);
			list.add(product);
		}
		if (cursor != null)
			cursor.close();
		if(db!=null){
			db.close();
		}
		return list;
    }
    //获取购物车
    public List<Product> getGoods(String userId, String shopId, String goodsId, int isSpecail){
    	ArrayList<Product> list = new ArrayList<Product>();
    	// All four keys are given, so normally at most one row matches; isSpecail is bound as
    	// text, so 1 becomes "1".
    	String in  = "select * from product_new where (userid = ?" 
    			+ " and shopid = ?" 
    			+ " and goodsid = ?" 
    			+ " and is_special = ?)";
    	Cursor cursor = db.rawQuery(in, new String[] { String.valueOf(userId), String.valueOf(shopId),
    			String.valueOf(goodsId), String.valueOf(isSpecail) });		
		cursor.moveToFirst();
		cursor.moveToPrevious();
		while (cursor.moveToNext()) {
			Product product = new Product();
			product.userId = cursor.getString(cursor.getColumnIndex("userid"));
			product.shopId = cursor.getString(cursor.getColumnIndex("shopid"));
			product.shopName = cursor.getString(cursor.getColumnIndex("shopname"));
			product.productId = cursor.getString(cursor.getColumnIndex("goodsid"));
			product.productName = cursor.getString(cursor.getColumnIndex("goodsname"));
			product.productImg = cursor.getString(cursor.getColumnIndex("goodsurl"));
			product.productCount = cursor.getString(cursor.getColumnIndex("goodscount"));
			product.productPrice = cursor.getString(cursor.getColumnIndex("goodsprice"));
			product.productNum = cursor.getString(cursor.getColumnIndex("goodsnum"));
			product.description = cursor.getString(cursor.getColumnIndex("description"));
			product.payLine = cursor.getString(cursor.getColumnIndex("payline"));
			product.feight = cursor.getString(cursor.getColumnIndex("feight"));
			product.is_special = cursor.getInt(cursor.getColumnIndex("is_special"));
			product.my_special_num = cursor.getInt(cursor.getColumnIndex("my_special_num"));
			product.special_num = cursor.getInt(cursor.getColumnIndex("special_num"));
			product.special_price = cursor.getDouble(cursor.getColumnIndex("special_price"));
			product.cycle = cursor.getString(cursor.getColumnIndex("cycle"));
			product.cycle_limit = cursor.getString(cursor.getColumnIndex("cycle_limit"));
			 product.setVisivility(View.GONE);
			list.add(product);
		}
		if (cursor != null)
			cursor.close();
		if(db!=null){
			db.close();
		}
		return list;
    }
    /**
     * Same ownership rule as the other overload: the caller closes the cursor and the handle stays
     * open.
     */
    public Cursor queryTheCursor(String userId, String shopId, String goodsId) {  
        Cursor c = db.rawQuery("SELECT * FROM product_new WHERE (userid = ? and shopid = ? and goodsid = ?)",
        		new String[] { String.valueOf(userId), String.valueOf(shopId), String.valueOf(goodsId) });  
        return c;  
    }
    /** 
     * 添加购物车数据
     * @param list 
     */  
    public void insertData(List<Product> list) {  
        db.beginTransaction();  //开始事务  
        try {  
            for (Product product : list) { 
            	// A plain insert, unlike insert(), so a clash on any unique constraint of
            	// product_new throws and rolls back the whole list; this path also stores
            	// productNum, payline and feight as given.
            	String in = "insert into product_new (userid,shopid,shopname,goodsid,goodsname,goodsurl,goodscount,goodsprice,goodsnum,description,payline,feight,is_special,my_special_num,special_num,special_price,cycle,cycle_limit)"
            			+"values  ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ";
        		// The bound values follow the column list above position by position; adding a
        		// column means changing both the list and this array in the same order.
        		db.execSQL(in, new Object[] { product.getUserId(), product.getShopId(), product.getShopName(), product.productId,
        					product.productName,  product.productImg, product.productCount,  product.productPrice,
        					product.productNum, product.description, product.payLine, product.feight,product.is_special,
        					product.my_special_num,product.special_num, product.special_price, product.cycle, product.cycle_limit});
                
            }  
            db.setTransactionSuccessful();  //设置事务成功完成  
        } finally {  
            db.endTransaction();    //结束事务  
            if(db!=null){
            	db.close();
            }
        }  
    } 
    /**
     * 更新购物车中个数
     * @param userId
     * @param shopId
     * @param goodsId
     * @param count
     * @param isSpecail
     */
    public void updateCount(String userId, String shopId, String goodsId,String count, int isSpecail){
    	db.beginTransaction();  //开始事务  
        try {  
        	// Sets the quantity on the one row picked by the four keys; if none matches, nothing
        	// changes and no error is raised. For example, ("u1","s1","g7","3",1) sets goodscount
        	// to "3" only on the special row for g7.
        	String delete = "update product_new set goodscount = ? where (userid = ? and shopid = ?"+
        								" and goodsid = ? and is_special = ?)";
        	db.execSQL(delete, new Object[] { count, String.valueOf(userId), String.valueOf(shopId),
        			String.valueOf(goodsId), String.valueOf(isSpecail) });  
            db.setTransactionSuccessful();  //设置事务成功完成  
        } finally {  
            db.endTransaction();    //结束事务  
            if(db!=null){
            	db.close();
            }
        }  
    }
    /**
     * 更新秒杀购买的个数
     * @param userId
     * @param shopId
     * @param goodsId
     * @param mySpecailNum
     * @param isSpecail
     */
    public void updateMySpecailNum(String userId, String shopId, String goodsId,
    								String mySpecailNum, int isSpecail){
    	db.beginTransaction();  //开始事务  
        try {  
        	// Same four-key match as updateCount, but it writes my_special_num, the count bought
        	// under the special offer.
        	String delete = "update product_new set my_special_num = ? where (userid = ? and shopid = ?"+
        								" and goodsid = ? and is_special = ?)";
        	db.execSQL(delete, new Object[] { mySpecailNum, String.valueOf(userId), String.valueOf(shopId),
        			String.valueOf(goodsId), String.valueOf(isSpecail) });  
            db.setTransactionSuccessful();  //设置事务成功完成  
        } finally {  
            db.endTransaction();    //结束事务  
            if(db!=null){
            	db.close();
            }
        }  
    }
    public void updateNum(String userId, String shopId, String goodsId,String num, int isSpecail){
    	db.beginTransaction();  //开始事务  
        try {  
        	// Same four-key match, writing goodsnum.
        	String delete = "update product_new set goodsnum = ? where (userid = ? and shopid = ?"+
        								" and goodsid = ? and is_special = ?)";
        	db.execSQL(delete, new Object[] { num, String.valueOf(userId), String.valueOf(shopId),
        			String.valueOf(goodsId), String.valueOf(isSpecail) });  
            db.setTransactionSuccessful();  //设置事务成功完成  
        } finally {  
            db.endTransaction();    //结束事务  
            if(db!=null){
            	db.close();
            }
        }  
    }
    /**
     * 更新价格
     * @param userId
     * @param shopId
     * @param goodsId
     * @param price
     * @param isSpecail
     */
    public void updatePrice(String userId, String shopId, String goodsId,String price, int isSpecail){
    	db.beginTransaction();  //开始事务  
        try {  
        	// Same four-key match, writing goodsprice; the price is stored as the text given.
        	String delete = "update product_new set goodsprice = ? where (userid = ? and shopid = ?"+
        								" and goodsid = ? and is_special = ?)";
        	db.execSQL(delete, new Object[] { price, String.valueOf(userId), String.valueOf(shopId),
        			String.valueOf(goodsId), String.valueOf(isSpecail) });  
            db.setTransactionSuccessful();  //设置事务成功完成  
        } finally {  
            db.endTransaction();    
            if(db!=null){
            	db.close();
            }
        }  
    }
    /**
     * 删除支付完毕的商品
     * @param list
     * @param isSpecail
     */
    public void deletePayed(List<Product> list, int isSpecail){
    	db.beginTransaction();  //开始事务  
        try {  
        	// One isSpecail value applies to the whole list, so mixed normal and special items
        	// need two calls.
        	for(int i=0; i<list.size(); i++){
        		String delete = "delete from product_new where (userid = ? and shopid = ?"+
						" and goodsid = ? and is_special = ?)";
        		// String.valueOf on a null id gives the text "null", so a product without ids
        		// matches no usual row and removes nothing.
        		db.execSQL(delete, new Object[] { String.valueOf(list.get(i).getUserId()),
        				String.valueOf(list.get(i).getShopId()), String.valueOf(list.get(i).getProductId()),
        				String.valueOf(isSpecail) });  
        	}
            db.setTransactionSuccessful();  //设置事务成功完成  
        } finally {  
            db.endTransaction();    
            if(db!=null){
            	db.close();
            }
        }  
    }
    /**
     * Without the is_special condition, both the normal and the special row of each goods item are
     * removed.
     */
    public void deletePayed(List<Product> list){
    	db.beginTransaction();  //开始事务  
        try {  
        	for(int i=0; i<list.size(); i++){
        		String delete = "delete from product_new where (userid = ? and shopid = ?"+
						" and goodsid = ?)";
        		db.execSQL(delete, new Object[] { String.valueOf(list.get(i).getUserId()),
        				String.valueOf(list.get(i).getShopId()), String.valueOf(list.get(i).getProductId()) });  
        	}
            db.setTransactionSuccessful();  //设置事务成功完成  
        } finally {  
            db.endTransaction();    
            if(db!=null){
            	db.close();
            }
        }  
    }
    
    
    /**
     * 保存社区到数据库
     * @param mineCommunity
     */
    public void insertCommunityData(String UserId, MineCommunity mineCommunity) {
        db.beginTransaction();  //开始事务  
        try {  	
            // Each call adds a new row; calling twice with the same community stores it twice
            // unless the table forbids duplicates.
            String in = "insert into mine_community (userid,communityid,communityname)"
            			+"values  ( ?,?,? ) ";
            db.execSQL(in, new Object[] { UserId, mineCommunity.getCommunityid(), mineCommunity.getName()});  
            db.setTransactionSuccessful();  
        } finally {  
            db.endTransaction();    
            if(db!=null){
            	db.close();
            }
        }  
    } 
    /**
     * 删除社区
     * @param UserId
     * @param communityId
     */
    public void deleteCommunity(String UserId, String communityId){
    	db.beginTransaction();  //开始事务  
        try {  
    		// Removes the saved community for this user only; other users' rows with the same
    		// community id stay.
    		String delete = "delete from mine_community where (userid= ? and communityid = ?)";
    		 db.execSQL(delete, new Object[] { String.valueOf(UserId), String.valueOf(communityId) });  
        	
            db.setTransactionSuccessful();  //设置事务成功完成  
        } finally {  
            db.endTransaction();    
            if(db!=null){
            	db.close();
            }
        }  
    }
    /**
     * 获取保存在数据库中的社区
     * @param userId
     * @return
     */
    public List<MineCommunity> getAllCommunity(String userId){
    	ArrayList<MineCommunity> list = new ArrayList<MineCommunity>();
    	
    	// Only communityid and name are copied into each result; the userid column is not set on
    	// the objects.
    	String in  = "select * from mine_community where userid = ?";
    	Cursor cursor = db.rawQuery(in, new String[] { String.valueOf(userId) });		
		// Same positioning as getAllGoods, so an empty table yields an empty list.
		cursor.moveToFirst();
		cursor.moveToPrevious();
		while (cursor.moveToNext()) {
			MineCommunity mineCommunity = new MineCommunity();
			mineCommunity.setCommunityid(cursor.getString(cursor.getColumnIndex("communityid")));
			mineCommunity.setName(cursor.getString(cursor.getColumnIndex("communityname")));
			list.add(mineCommunity);
			
		}
		
		// The cursor is closed before the handle, and the list is built fully beforehand, so it
		// stays usable after the database is closed.
		if (cursor != null)
			cursor.close();
			if(db!=null){
				db.close();
			}
		return list;
		
    }
    
}
