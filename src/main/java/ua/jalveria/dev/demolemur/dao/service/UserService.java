/*
 * Passes user reads, inserts and updates straight to a UserDao shared by all instances, without
 * null checks or fallbacks.
 */
package ua.jalveria.dev.demolemur.dao.service;

import java.util.List;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.dao.UserDatabase;
import ua.jalveria.dev.demolemur.dao.repository.UserDao;
import ua.jalveria.dev.demolemur.model.pojo.User;

public class UserService {

    /**
     * Both fields are set when the class is first loaded, so the user database must already exist
     * at that moment.
     */
    private static final UserDatabase database = LemurApp.getInstance().getUserDatabase();
    private static final UserDao userDao = database.userDao();

    public List<User> getAllUsers() {
        return userDao.readAll();
    }

    public User getByLoginAndPassword(String login, String password) {
        return userDao.readByLoginAndPassword(login, password);
    }

    public User getUserById(String id) {
        return userDao.readById(id);
    }

    public long insert(User user) {
        return userDao.insert(user);
    }

    public void update(User user) {
        userDao.update(user);
    }
}
