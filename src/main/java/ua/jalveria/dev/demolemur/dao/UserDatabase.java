/*
 * Room database holding only the User table, one file per server: getNameDB prefixes the server
 * name from AppConnectionController with "users_", so server "srv" uses "users_srv".
 */
package ua.jalveria.dev.demolemur.dao;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import ua.jalveria.dev.demolemur.controller.AppConnectionController;
import ua.jalveria.dev.demolemur.dao.repository.UserDao;
import ua.jalveria.dev.demolemur.model.pojo.User;

@Database(entities = {User.class}, version = 1, exportSchema = false)
public abstract class UserDatabase extends RoomDatabase {
    public abstract UserDao userDao();

    public static String getNameDB() {
        return "users_" + AppConnectionController.getServerName();
    }

}
