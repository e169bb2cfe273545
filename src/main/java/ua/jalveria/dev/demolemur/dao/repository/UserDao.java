/*
 * Declares read queries for users stored in t_user, while the BaseDao parent provides the writes.
 */
package ua.jalveria.dev.demolemur.dao.repository;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import ua.jalveria.dev.demolemur.model.pojo.User;

@Dao
public abstract class UserDao extends BaseDao<User> {
    private final String TABLE = "t_user";

    @Query("SELECT * FROM " + TABLE)
    public abstract List<User> readAll();

    @Query("SELECT * FROM " + TABLE + " WHERE id = :id")
    public abstract User readById(String id);

    /**
     * Needs both login and password to match exactly.
     */
    @Query("SELECT * FROM " + TABLE + " WHERE userLogin = :login " + "" + "AND password = :password")
    public abstract User readByLoginAndPassword(String login,String password);
}
