/*
 * Reads cities from the bundled city and hotcity tables, and keeps the user's saved cities in the
 * usercity table. Every operation is one or more SQL statements run through the inherited query
 * and execute helpers. Each query uses "select *", and its row mapper reads the result by column
 * position. So the mappers depend on the table's column order, not on column names. The
 * default-city update runs as two statements that must run in order.
 */
package com.jason.notes.modules.city.service;

import android.content.Context;
import android.database.Cursor;

import com.jason.core.android.db.SqliteBaseService;
import com.jason.notes.modules.city.model.CityInfo;
import com.jason.notes.modules.city.model.CityManagerInfo;
import com.jason.notes.services.BaseDbService;

import java.util.List;

public class CityService extends BaseDbService {

    public CityService(Context context) {
        super(context);
    }

    /**
     * The nine placeholders follow this column list, and saveUserCity passes its values in the
     * same order. CityManagerCityRowMapper reads columns 0 to 8 of "select *" in this same
     * sequence, so the table's own column order must match.
     */
    private final String SAVE_SQL = "insert into usercity (code, name, day, night,is_default,order_by,day_type,night_type,is_location) values(?,?,?,?,?,?,?,?,?)";

    public CityInfo getCityInfo(String cityName) {
        // LIKE is used without adding wildcards, so the name must match in full unless the caller
        // passes % or _ itself.
        String sql = "select * from city where name like ?";
        List<CityInfo> cityInfoList = this.query(sql, new String[] { cityName }, new CityRowMapper());
        // Only the first matching row is returned; a null or empty result gives null.
        return null != cityInfoList && !cityInfoList.isEmpty() ? cityInfoList.get(0) : null;
    }

    public List<CityInfo> queryHotCity() {
        String sql = "select * from hotcity";
        return this.query(sql, new HotCityRowMapper());
    }

    public List<CityInfo> queryCityByName(String keyWord) {
        String sql = "select * from city where ";
        sql += "fullpinyin like ? or shortpinyin like ? or name like ?";
        // Both pinyin patterns put a comma before the keyword, so they only match where the
        // keyword follows a comma in the stored text. The name pattern matches anywhere. For
        // example, "bj" becomes "%,bj%" for the pinyin columns and "%bj%" for the name.
        return this.query(sql, new String[] { "%," + keyWord + "%", "%," + keyWord + "%", "%" + keyWord + "%" },
                new CityRowMapper());
    }

    public List<CityManagerInfo> queryCityManager() {
        String sql = "select * from usercity";
        return this.query(sql, new CityManagerCityRowMapper());
    }

    public void updateUserCityDefault(String cityCode) {
        // Clearing every flag first means only rows with the given code end up as the default. A
        // code with no matching row leaves no default at all.
        String sql = "update usercity set is_default =0";
        this.execute(sql, new String[0]);
        sql = "update usercity set is_default =1 where code =?";
        // String.valueOf turns a null code into the text "null", which matches no row.
        this.execute(sql, new String[] { String.valueOf(cityCode) });
    }

    // 删除
    public void deleteUserCity(String cityCode, String city) {
        String sql = "delete from usercity where code = ? and name =?";
        this.execute(sql, new String[] { String.valueOf(cityCode), String.valueOf(city) });
    }

    /**
     * 保存用户城市到数据库
     */
    public void saveUserCity(CityManagerInfo city) {
        // Both booleans are stored as 1 or 0. A null getter value is stored as the text "null",
        // because String.valueOf is applied to each value.
        this.execute(SAVE_SQL, new String[] { String.valueOf(city.getCode()), String.valueOf(city.getName()),
                String.valueOf(city.getDay()), String.valueOf(city.getNight()), String.valueOf((city.isDefault() ? 1
                        : 0)), String.valueOf(city.getOrder()), String.valueOf(city.getDayType()),
                String.valueOf(city.getNightType()), String.valueOf((city.isLocation() ? 1 : 0)) });
    }

    /**
     * Maps the first seven city columns by position, from code through longitude.
     */
    private class CityRowMapper extends SqliteBaseService.RowMapper<CityInfo> {

        public CityInfo mapRow(Cursor rs, int rowNum) {
            CityInfo city = new CityInfo();
            city.setCode(rs.getString(0));
            city.setName(rs.getString(1));
            city.setProvince(rs.getString(2));
            city.setFullpinyin(rs.getString(3));
            city.setShortpinyin(rs.getString(4));
            city.setLatitude(rs.getDouble(5));
            city.setLongitude(rs.getDouble(6));
            return city;
        }
    }

    /**
     * Reads only the first two hotcity columns, so province, pinyin and coordinates stay unset.
     */
    private class HotCityRowMapper extends SqliteBaseService.RowMapper<CityInfo> {

        public CityInfo mapRow(Cursor rs, int rowNum) {
            CityInfo city = new CityInfo();
            city.setCode(rs.getString(0));
            city.setName(rs.getString(1));
            return city;
        }
    }

    private class CityManagerCityRowMapper extends SqliteBaseService.RowMapper<CityManagerInfo> {

        public CityManagerInfo mapRow(Cursor rs, int rowNum) {
            CityManagerInfo city = new CityManagerInfo();
            city.setCode(rs.getString(0));
            city.setName(rs.getString(1));
            city.setDay(rs.getString(2));
            city.setNight(rs.getString(3));
            // Any nonzero stored value reads as true, mirroring the 1/0 written by saveUserCity.
            city.setIsDefault(rs.getInt(4) != 0);
            city.setOrder(rs.getString(5));
            city.setDayType(rs.getString(6));
            city.setNightType(rs.getString(7));
            city.setIsLocation(rs.getInt(8) != 0);
            return city;
        }
    }
}
