/*
 * Maps the User entity to and from the SQLite table "USER" on top of greenDAO's AbstractDao, keyed
 * by a nullable Long held in the "_id" column. The Properties table gives each field an ordinal,
 * which is also its column position: the column list in createTable, the statement parameters in
 * both bindValues overloads, and the cursor columns read by readEntity all follow that one order.
 * On a write, the base class asks bindValues to fill a prepared statement and then calls
 * updateKeyAfterInsert to copy the new row id back into the entity. On a read, it uses readKey and
 * readEntity to rebuild entities from cursor rows. The table must exist, through createTable,
 * before any of these calls run.
 */
package com.jalvono.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalvono.database.model.User;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER".
 */
public class UserDao extends AbstractDao<User, Long> {

    /**
     * Table name as the base class and query builders see it; createTable and dropTable write the
     * same name directly into their SQL, so a rename has to change all three.
     */
    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the ordinal, which matches the column position in
         * createTable, and the fourth marks the primary key. Ordinal n is bound to statement
         * parameter n+1 and read from cursor column offset+n. UserId is the only key and maps to
         * the "_id" column.
         */
        public final static Property UserId = new Property(0, Long.class, "userId", true, "_id");
        /**
         * Id is an ordinary NOT NULL long column named "ID" and is separate from the key. Looking
         * up by key uses UserId, not this field.
         */
        public final static Property Id = new Property(1, long.class, "id", false, "ID");
        /**
         * Every String property maps to a nullable TEXT column; bindValues skips null values and
         * readEntity turns SQL NULL back into null.
         */
        public final static Property AccoutId = new Property(2, String.class, "accoutId", false, "ACCOUT_ID");
        public final static Property Yaid = new Property(3, String.class, "yaid", false, "YAID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property CommunityName = new Property(5, String.class, "communityName", false, "COMMUNITY_NAME");
        public final static Property CommunityShortName = new Property(6, String.class, "communityShortName", false, "COMMUNITY_SHORT_NAME");
        public final static Property BuildName = new Property(7, String.class, "buildName", false, "BUILD_NAME");
        public final static Property Nickname = new Property(8, String.class, "nickname", false, "NICKNAME");
        public final static Property Mobile = new Property(9, String.class, "mobile", false, "MOBILE");
        public final static Property MobileReverse = new Property(10, String.class, "mobileReverse", false, "MOBILE_REVERSE");
        public final static Property Email = new Property(11, String.class, "email", false, "EMAIL");
        public final static Property Portrait = new Property(12, String.class, "portrait", false, "PORTRAIT");
        /**
         * Every int property maps to an INTEGER NOT NULL column and is always bound, so a Java
         * default of 0 is stored as 0 and never as NULL.
         */
        public final static Property CommunityId = new Property(13, int.class, "communityId", false, "COMMUNITY_ID");
        public final static Property BuildId = new Property(14, int.class, "buildId", false, "BUILD_ID");
        public final static Property BuildUnitId = new Property(15, int.class, "buildUnitId", false, "BUILD_UNIT_ID");
        public final static Property Room = new Property(16, String.class, "room", false, "ROOM");
        public final static Property CreateTime = new Property(17, String.class, "createTime", false, "CREATE_TIME");
        public final static Property IsDeleted = new Property(18, int.class, "isDeleted", false, "IS_DELETED");
        public final static Property IsAudit = new Property(19, int.class, "isAudit", false, "IS_AUDIT");
        public final static Property IsActivity = new Property(20, int.class, "isActivity", false, "IS_ACTIVITY");
        public final static Property IsDisabled = new Property(21, int.class, "isDisabled", false, "IS_DISABLED");
        public final static Property RegType = new Property(22, int.class, "regType", false, "REG_TYPE");
        public final static Property IsSync = new Property(23, int.class, "isSync", false, "IS_SYNC");
        public final static Property Synctime = new Property(24, String.class, "synctime", false, "SYNCTIME");
        public final static Property GroupId = new Property(25, int.class, "groupId", false, "GROUP_ID");
        public final static Property RoomId = new Property(26, int.class, "roomId", false, "ROOM_ID");
        public final static Property ResidentCertiStatus = new Property(27, int.class, "residentCertiStatus", false, "RESIDENT_CERTI_STATUS");
        public final static Property GroupName = new Property(28, String.class, "groupName", false, "GROUP_NAME");
        public final static Property BuildUnitName = new Property(29, String.class, "buildUnitName", false, "BUILD_UNIT_NAME");
        public final static Property RoomName = new Property(30, String.class, "roomName", false, "ROOM_NAME");
        public final static Property IdCard = new Property(31, String.class, "idCard", false, "ID_CARD");
        /**
         * The two double properties map to REAL NOT NULL columns and are bound with bindDouble.
         */
        public final static Property LocationX = new Property(32, double.class, "locationX", false, "LOCATION_X");
        public final static Property LocationY = new Property(33, double.class, "locationY", false, "LOCATION_Y");
        public final static Property Gender = new Property(34, int.class, "gender", false, "GENDER");
        public final static Property IsOwner = new Property(35, int.class, "isOwner", false, "IS_OWNER");
        public final static Property OwnerType = new Property(36, int.class, "ownerType", false, "OWNER_TYPE");
        public final static Property IsSetPass = new Property(37, int.class, "isSetPass", false, "IS_SET_PASS");
        public final static Property PositionType = new Property(38, int.class, "positionType", false, "POSITION_TYPE");
        public final static Property InviteCode = new Property(39, String.class, "inviteCode", false, "INVITE_CODE");
        public final static Property Weixinbanding = new Property(40, int.class, "weixinbanding", false, "WEIXINBANDING");
        public final static Property Qqbanding = new Property(41, int.class, "qqbanding", false, "QQBANDING");
        public final static Property Weibobanding = new Property(42, int.class, "weibobanding", false, "WEIBOBANDING");
        public final static Property AccountMobile = new Property(43, String.class, "accountMobile", false, "ACCOUNT_MOBILE");
        public final static Property BalanceAlias = new Property(44, String.class, "balanceAlias", false, "BALANCE_ALIAS");
        public final static Property Balance = new Property(45, int.class, "balance", false, "BALANCE");
        public final static Property Credit = new Property(46, int.class, "credit", false, "CREDIT");
        public final static Property LoginType = new Property(47, int.class, "loginType", false, "LOGIN_TYPE");
        /**
         * The boolean is stored as INTEGER NOT NULL, written as 1 or 0 and read back as true for
         * any non-zero value.
         */
        public final static Property IsLogin = new Property(48, boolean.class, "isLogin", false, "IS_LOGIN");
        /**
         * This is the last ordinal, 49, so bindValues ends at parameter 50 and readEntity ends at
         * cursor column offset+49. A new property would take ordinal 50 and must be added in the
         * same place in every method.
         */
        public final static Property LoginTime = new Property(49, long.class, "loginTime", false, "LOGIN_TIME");
    }


    /**
     * Builds the DAO from a config only, with no session attached.
     */
    public UserDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session to the base class together with the config.
     */
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts "CREATE TABLE IF NOT EXISTS \"USER\" (", so
        // calling it on an existing table does nothing. With false it starts "CREATE TABLE
        // \"USER\" (" and SQLite raises an error if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Each column name is double-quoted. AUTOINCREMENT on "_id" stops SQLite from reusing the
        // ids of deleted rows. The column order must match the Properties ordinals, because both
        // the cursor reads and the statement parameters rely on position, not on name.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: userId
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"ACCOUT_ID\" TEXT," + // 2: accoutId
                "\"YAID\" TEXT," + // 3: yaid
                "\"NAME\" TEXT," + // 4: name
                "\"COMMUNITY_NAME\" TEXT," + // 5: communityName
                "\"COMMUNITY_SHORT_NAME\" TEXT," + // 6: communityShortName
                "\"BUILD_NAME\" TEXT," + // 7: buildName
                "\"NICKNAME\" TEXT," + // 8: nickname
                "\"MOBILE\" TEXT," + // 9: mobile
                "\"MOBILE_REVERSE\" TEXT," + // 10: mobileReverse
                "\"EMAIL\" TEXT," + // 11: email
                "\"PORTRAIT\" TEXT," + // 12: portrait
                "\"COMMUNITY_ID\" INTEGER NOT NULL ," + // 13: communityId
                "\"BUILD_ID\" INTEGER NOT NULL ," + // 14: buildId
                "\"BUILD_UNIT_ID\" INTEGER NOT NULL ," + // 15: buildUnitId
                "\"ROOM\" TEXT," + // 16: room
                "\"CREATE_TIME\" TEXT," + // 17: createTime
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 18: isDeleted
                "\"IS_AUDIT\" INTEGER NOT NULL ," + // 19: isAudit
                "\"IS_ACTIVITY\" INTEGER NOT NULL ," + // 20: isActivity
                "\"IS_DISABLED\" INTEGER NOT NULL ," + // 21: isDisabled
                "\"REG_TYPE\" INTEGER NOT NULL ," + // 22: regType
                "\"IS_SYNC\" INTEGER NOT NULL ," + // 23: isSync
                "\"SYNCTIME\" TEXT," + // 24: synctime
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 25: groupId
                "\"ROOM_ID\" INTEGER NOT NULL ," + // 26: roomId
                "\"RESIDENT_CERTI_STATUS\" INTEGER NOT NULL ," + // 27: residentCertiStatus
                "\"GROUP_NAME\" TEXT," + // 28: groupName
                "\"BUILD_UNIT_NAME\" TEXT," + // 29: buildUnitName
                "\"ROOM_NAME\" TEXT," + // 30: roomName
                "\"ID_CARD\" TEXT," + // 31: idCard
                "\"LOCATION_X\" REAL NOT NULL ," + // 32: locationX
                "\"LOCATION_Y\" REAL NOT NULL ," + // 33: locationY
                "\"GENDER\" INTEGER NOT NULL ," + // 34: gender
                "\"IS_OWNER\" INTEGER NOT NULL ," + // 35: isOwner
                "\"OWNER_TYPE\" INTEGER NOT NULL ," + // 36: ownerType
                "\"IS_SET_PASS\" INTEGER NOT NULL ," + // 37: isSetPass
                "\"POSITION_TYPE\" INTEGER NOT NULL ," + // 38: positionType
                "\"INVITE_CODE\" TEXT," + // 39: inviteCode
                "\"WEIXINBANDING\" INTEGER NOT NULL ," + // 40: weixinbanding
                "\"QQBANDING\" INTEGER NOT NULL ," + // 41: qqbanding
                "\"WEIBOBANDING\" INTEGER NOT NULL ," + // 42: weibobanding
                "\"ACCOUNT_MOBILE\" TEXT," + // 43: accountMobile
                "\"BALANCE_ALIAS\" TEXT," + // 44: balanceAlias
                "\"BALANCE\" INTEGER NOT NULL ," + // 45: balance
                "\"CREDIT\" INTEGER NOT NULL ," + // 46: credit
                "\"LOGIN_TYPE\" INTEGER NOT NULL ," + // 47: loginType
                "\"IS_LOGIN\" INTEGER NOT NULL ," + // 48: isLogin
                "\"LOGIN_TIME\" INTEGER NOT NULL );"); // 49: loginTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this builds DROP TABLE IF EXISTS "USER", which does not fail when the
        // table is missing. With false, SQLite raises an error if there is no table. All stored
        // rows are lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    /**
     * Fills a greenDAO DatabaseStatement for an insert or update. Parameter numbers are 1-based,
     * so property ordinal n goes to parameter n+1; for example Email, ordinal 11, is bound at 12.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Clearing first resets every parameter to NULL, so a field skipped because it is null is
        // written as NULL. Without this, a reused statement would keep the previous entity's value
        // in that slot.
        stmt.clearBindings();
 
        // A null userId leaves parameter 1 as NULL, and on insert SQLite then picks the next "_id"
        // for the INTEGER PRIMARY KEY column. A non-null value is written as the explicit key.
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(1, userId);
        }
        // id is a primitive long, so it is always bound and the NOT NULL constraint on "ID" holds.
        stmt.bindLong(2, entity.getId());
 
        // Each String field follows the same pattern: bind it when it is non-null, otherwise leave
        // the NULL that clearBindings set.
        String accoutId = entity.getAccoutId();
        if (accoutId != null) {
            stmt.bindString(3, accoutId);
        }
 
        String yaid = entity.getYaid();
        if (yaid != null) {
            stmt.bindString(4, yaid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String communityName = entity.getCommunityName();
        if (communityName != null) {
            stmt.bindString(6, communityName);
        }
 
        String communityShortName = entity.getCommunityShortName();
        if (communityShortName != null) {
            stmt.bindString(7, communityShortName);
        }
 
        String buildName = entity.getBuildName();
        if (buildName != null) {
            stmt.bindString(8, buildName);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(9, nickname);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(10, mobile);
        }
 
        String mobileReverse = entity.getMobileReverse();
        if (mobileReverse != null) {
            stmt.bindString(11, mobileReverse);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(12, email);
        }
 
        String portrait = entity.getPortrait();
        if (portrait != null) {
            stmt.bindString(13, portrait);
        }
        // The int fields are widened to long for bindLong. They are bound without a null check
        // because primitives cannot be null.
        stmt.bindLong(14, entity.getCommunityId());
        stmt.bindLong(15, entity.getBuildId());
        stmt.bindLong(16, entity.getBuildUnitId());
 
        String room = entity.getRoom();
        if (room != null) {
            stmt.bindString(17, room);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(18, createTime);
        }
        // Parameters 19 to 24 hold the six int flags and types, ordinals 18 to 23, in declaration
        // order.
        stmt.bindLong(19, entity.getIsDeleted());
        stmt.bindLong(20, entity.getIsAudit());
        stmt.bindLong(21, entity.getIsActivity());
        stmt.bindLong(22, entity.getIsDisabled());
        stmt.bindLong(23, entity.getRegType());
        stmt.bindLong(24, entity.getIsSync());
 
        String synctime = entity.getSynctime();
        if (synctime != null) {
            stmt.bindString(25, synctime);
        }
        // Parameters 26 to 28 skip 25, which was bound above to the nullable synctime string.
        stmt.bindLong(26, entity.getGroupId());
        stmt.bindLong(27, entity.getRoomId());
        stmt.bindLong(28, entity.getResidentCertiStatus());
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(29, groupName);
        }
 
        String buildUnitName = entity.getBuildUnitName();
        if (buildUnitName != null) {
            stmt.bindString(30, buildUnitName);
        }
 
        String roomName = entity.getRoomName();
        if (roomName != null) {
            stmt.bindString(31, roomName);
        }
 
        String idCard = entity.getIdCard();
        if (idCard != null) {
            stmt.bindString(32, idCard);
        }
        // The coordinates are bound with bindDouble because their columns are REAL.
        stmt.bindDouble(33, entity.getLocationX());
        stmt.bindDouble(34, entity.getLocationY());
        stmt.bindLong(35, entity.getGender());
        stmt.bindLong(36, entity.getIsOwner());
        stmt.bindLong(37, entity.getOwnerType());
        stmt.bindLong(38, entity.getIsSetPass());
        stmt.bindLong(39, entity.getPositionType());
 
        String inviteCode = entity.getInviteCode();
        if (inviteCode != null) {
            stmt.bindString(40, inviteCode);
        }
        // Parameters 41 to 43 take the three int binding flags, ordinals 40 to 42.
        stmt.bindLong(41, entity.getWeixinbanding());
        stmt.bindLong(42, entity.getQqbanding());
        stmt.bindLong(43, entity.getWeibobanding());
 
        String accountMobile = entity.getAccountMobile();
        if (accountMobile != null) {
            stmt.bindString(44, accountMobile);
        }
 
        String balanceAlias = entity.getBalanceAlias();
        if (balanceAlias != null) {
            stmt.bindString(45, balanceAlias);
        }
        stmt.bindLong(46, entity.getBalance());
        stmt.bindLong(47, entity.getCredit());
        stmt.bindLong(48, entity.getLoginType());
        // The boolean has no direct bind method, so true is written as 1L and false as 0L.
        // readEntity treats any non-zero value as true.
        stmt.bindLong(49, entity.getIsLogin() ? 1L: 0L);
        // Parameter 50 is the last one and matches the fiftieth column, LOGIN_TIME.
        stmt.bindLong(50, entity.getLoginTime());
    }

    /**
     * Does the same binding on a plain Android SQLiteStatement. The indices and null handling must
     * stay in step with the DatabaseStatement overload above, or the two write paths will store
     * different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        // Resets all parameters to NULL so that null strings and a null userId are stored as NULL,
        // not as leftovers from an earlier use of the statement.
        stmt.clearBindings();
 
        // A null userId leaves "_id" as NULL, so SQLite assigns the key on insert.
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(1, userId);
        }
        stmt.bindLong(2, entity.getId());
 
        String accoutId = entity.getAccoutId();
        if (accoutId != null) {
            stmt.bindString(3, accoutId);
        }
 
        String yaid = entity.getYaid();
        if (yaid != null) {
            stmt.bindString(4, yaid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String communityName = entity.getCommunityName();
        if (communityName != null) {
            stmt.bindString(6, communityName);
        }
 
        String communityShortName = entity.getCommunityShortName();
        if (communityShortName != null) {
            stmt.bindString(7, communityShortName);
        }
 
        String buildName = entity.getBuildName();
        if (buildName != null) {
            stmt.bindString(8, buildName);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(9, nickname);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(10, mobile);
        }
 
        String mobileReverse = entity.getMobileReverse();
        if (mobileReverse != null) {
            stmt.bindString(11, mobileReverse);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(12, email);
        }
 
        String portrait = entity.getPortrait();
        if (portrait != null) {
            stmt.bindString(13, portrait);
        }
        stmt.bindLong(14, entity.getCommunityId());
        stmt.bindLong(15, entity.getBuildId());
        stmt.bindLong(16, entity.getBuildUnitId());
 
        String room = entity.getRoom();
        if (room != null) {
            stmt.bindString(17, room);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(18, createTime);
        }
        stmt.bindLong(19, entity.getIsDeleted());
        stmt.bindLong(20, entity.getIsAudit());
        stmt.bindLong(21, entity.getIsActivity());
        stmt.bindLong(22, entity.getIsDisabled());
        stmt.bindLong(23, entity.getRegType());
        stmt.bindLong(24, entity.getIsSync());
 
        String synctime = entity.getSynctime();
        if (synctime != null) {
            stmt.bindString(25, synctime);
        }
        stmt.bindLong(26, entity.getGroupId());
        stmt.bindLong(27, entity.getRoomId());
        stmt.bindLong(28, entity.getResidentCertiStatus());
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(29, groupName);
        }
 
        String buildUnitName = entity.getBuildUnitName();
        if (buildUnitName != null) {
            stmt.bindString(30, buildUnitName);
        }
 
        String roomName = entity.getRoomName();
        if (roomName != null) {
            stmt.bindString(31, roomName);
        }
 
        String idCard = entity.getIdCard();
        if (idCard != null) {
            stmt.bindString(32, idCard);
        }
        stmt.bindDouble(33, entity.getLocationX());
        stmt.bindDouble(34, entity.getLocationY());
        stmt.bindLong(35, entity.getGender());
        stmt.bindLong(36, entity.getIsOwner());
        stmt.bindLong(37, entity.getOwnerType());
        stmt.bindLong(38, entity.getIsSetPass());
        stmt.bindLong(39, entity.getPositionType());
 
        String inviteCode = entity.getInviteCode();
        if (inviteCode != null) {
            stmt.bindString(40, inviteCode);
        }
        stmt.bindLong(41, entity.getWeixinbanding());
        stmt.bindLong(42, entity.getQqbanding());
        stmt.bindLong(43, entity.getWeibobanding());
 
        String accountMobile = entity.getAccountMobile();
        if (accountMobile != null) {
            stmt.bindString(44, accountMobile);
        }
 
        String balanceAlias = entity.getBalanceAlias();
        if (balanceAlias != null) {
            stmt.bindString(45, balanceAlias);
        }
        stmt.bindLong(46, entity.getBalance());
        stmt.bindLong(47, entity.getCredit());
        stmt.bindLong(48, entity.getLoginType());
        // The same 1L or 0L encoding as the other overload.
        stmt.bindLong(49, entity.getIsLogin() ? 1L: 0L);
        stmt.bindLong(50, entity.getLoginTime());
    }

    /**
     * Reads only the key column. The key sits at the first column of the row, offset+0, so it
     * returns null when that column is NULL and a boxed Long otherwise.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor; with offset 0 the key is
        // column 0, and with offset 5 it is column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Builds a new User from one cursor row. The constructor arguments follow the ordinals, so
        // the columns are read from offset+0 to offset+49. Nullable columns, the key and the
        // strings, are checked with isNull and give null. NOT NULL columns are read directly with
        // getLong, getInt or getDouble. isLogin uses getShort != 0, so a stored 1, or any other
        // non-zero value, becomes true.
        return new User(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // userId
            cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // accoutId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // yaid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // communityName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // communityShortName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // buildName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // nickname
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // mobile
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // mobileReverse
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // email
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // portrait
            cursor.getInt(offset + 13), // communityId
            cursor.getInt(offset + 14), // buildId
            cursor.getInt(offset + 15), // buildUnitId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // room
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // createTime
            cursor.getInt(offset + 18), // isDeleted
            cursor.getInt(offset + 19), // isAudit
            cursor.getInt(offset + 20), // isActivity
            cursor.getInt(offset + 21), // isDisabled
            cursor.getInt(offset + 22), // regType
            cursor.getInt(offset + 23), // isSync
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // synctime
            cursor.getInt(offset + 25), // groupId
            cursor.getInt(offset + 26), // roomId
            cursor.getInt(offset + 27), // residentCertiStatus
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // groupName
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // buildUnitName
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // roomName
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // idCard
            cursor.getDouble(offset + 32), // locationX
            cursor.getDouble(offset + 33), // locationY
            cursor.getInt(offset + 34), // gender
            cursor.getInt(offset + 35), // isOwner
            cursor.getInt(offset + 36), // ownerType
            cursor.getInt(offset + 37), // isSetPass
            cursor.getInt(offset + 38), // positionType
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // inviteCode
            cursor.getInt(offset + 40), // weixinbanding
            cursor.getInt(offset + 41), // qqbanding
            cursor.getInt(offset + 42), // weibobanding
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // accountMobile
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // balanceAlias
            cursor.getInt(offset + 45), // balance
            cursor.getInt(offset + 46), // credit
            cursor.getInt(offset + 47), // loginType
            cursor.getShort(offset + 48) != 0, // isLogin
            cursor.getLong(offset + 49) // loginTime
        );
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Overwrites every field of an existing entity from the row at the given offset, with the
        // same column mapping and null checks as the constructor form, so no field keeps its
        // earlier value.
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // id is read without a null check, relying on the NOT NULL constraint on "ID".
        entity.setId(cursor.getLong(offset + 1));
        entity.setAccoutId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setYaid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCommunityName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCommunityShortName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBuildName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNickname(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMobile(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMobileReverse(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setEmail(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPortrait(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCommunityId(cursor.getInt(offset + 13));
        entity.setBuildId(cursor.getInt(offset + 14));
        entity.setBuildUnitId(cursor.getInt(offset + 15));
        entity.setRoom(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCreateTime(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setIsDeleted(cursor.getInt(offset + 18));
        entity.setIsAudit(cursor.getInt(offset + 19));
        entity.setIsActivity(cursor.getInt(offset + 20));
        entity.setIsDisabled(cursor.getInt(offset + 21));
        entity.setRegType(cursor.getInt(offset + 22));
        entity.setIsSync(cursor.getInt(offset + 23));
        entity.setSynctime(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setGroupId(cursor.getInt(offset + 25));
        entity.setRoomId(cursor.getInt(offset + 26));
        entity.setResidentCertiStatus(cursor.getInt(offset + 27));
        entity.setGroupName(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setBuildUnitName(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setRoomName(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setIdCard(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setLocationX(cursor.getDouble(offset + 32));
        entity.setLocationY(cursor.getDouble(offset + 33));
        entity.setGender(cursor.getInt(offset + 34));
        entity.setIsOwner(cursor.getInt(offset + 35));
        entity.setOwnerType(cursor.getInt(offset + 36));
        entity.setIsSetPass(cursor.getInt(offset + 37));
        entity.setPositionType(cursor.getInt(offset + 38));
        entity.setInviteCode(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setWeixinbanding(cursor.getInt(offset + 40));
        entity.setQqbanding(cursor.getInt(offset + 41));
        entity.setWeibobanding(cursor.getInt(offset + 42));
        entity.setAccountMobile(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setBalanceAlias(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setBalance(cursor.getInt(offset + 45));
        entity.setCredit(cursor.getInt(offset + 46));
        entity.setLoginType(cursor.getInt(offset + 47));
        // Same rule as the constructor path: a non-zero short means true.
        entity.setIsLogin(cursor.getShort(offset + 48) != 0);
        entity.setLoginTime(cursor.getLong(offset + 49));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        // Called after an insert with the row id that SQLite returned. The id is stored as userId
        // on the entity, so a later update or delete of the same object targets that row, and it
        // is also returned as the key. For example, an entity inserted with a null userId that
        // receives row id 7 ends up with userId 7.
        entity.setUserId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(User entity) {
        // A null entity gives a null key rather than an exception. Otherwise the key is userId,
        // which stays null until an insert assigns it.
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(User entity) {
        // True only once userId is set, either by the caller or by updateKeyAfterInsert. It calls
        // the entity directly, with no null check.
        return entity.getUserId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that this entity type allows updates to stored rows.
        return true;
    }
    
}
