/*
 * Keeps an in-memory copy of the authenticator's tags, each holding a user list, and answers
 * lookups by extension, tag name and caller role from it. A scheduled task replaces the copy every
 * five minutes when the authenticator call succeeds. Until the first success the field is null,
 * and most lookups then return null or an empty result. The permission methods build on
 * getUsersByTags to turn the caller's roles into the users or usernames to restrict by.
 */
package com.obroro.main.api.apphostauthclient;

import com.obroro.apphostauthclient.ERole;
import com.obroro.apphostauthclient.JAuthenticationService;
import com.obroro.apphostauthclient.JUser;
import com.obroro.apphostauthclient.JUserTag;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;

import org.codehaus.plexus.util.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Service;

import retrofit2.Response;

@Service
public class JApphostUserService {

    private Logger log =  LoggerFactory.getLogger(JApphostUserService.class);

    @Autowired
    private JAuthenticationService service;

    /**
     * This class only ever replaces this list as a whole; it stays null until the first successful
     * fetch, and a failed fetch keeps the previous list.
     */
    private List<JUserTag> users;


    /**
     * Runs every 300000 ms, five minutes, counted from the start of each run. A non-2xx response
     * or an IOException leaves users unchanged, but only the IOException is logged.
     */
    @Scheduled(fixedRate = 300000)
    private void updateUsers() {
        try {
            Response<List<JUserTag>> res = service.getTags();
            if (res.isSuccessful()) {
                log.info("Atualizando lista de usuários do autenticador");
                users = res.body();
            }
        } catch (IOException ex) {
            log.info("Falha ao atualizar lista de usuários do autenticador");
        }

    }

    /**
     * Returns the first user whose extension is equal, searching tags in list order and stopping
     * at the first hit; null when nothing matches or no list is loaded. StringUtils.equals treats
     * two nulls as equal, so a null extension matches a user whose extension is null.
     */
    public JUser getUserByExtension(String extension) {
        JUser userTag = null;
        if (users != null && !users.isEmpty()) {
            for (JUserTag tag : users) {
                Optional<JUser> user = tag.getUserList().stream()
                        .filter(u -> StringUtils.equals(u.getExtension(), extension))
                        .findAny();

                if (user.isPresent()) {
                    userTag = user.get();
                    break;
                }
            }
        }

        return userTag;
    }

    /**
     * A tag is added once for each of its users with a matching extension, so a tag holding two
     * such users appears twice. The result is an empty list, not null, when nothing is loaded.
     */
    public List<JUserTag> getTagByExtension(String extension) {
        List<JUserTag> userTag = new ArrayList<JUserTag>();
        if (users != null && !users.isEmpty()) {


            for (JUserTag tag : users) {
                tag.getUserList().stream()
                        .filter(u -> StringUtils.equals(u.getExtension(), extension))
                        .forEach(user -> userTag.add(tag));

            }
        }

        return userTag;
    }


    /**
     * Returns the cached list itself rather than a copy, so callers see a later refresh only by
     * calling again.
     */
    public List<JUserTag> getAllTags() {
        if (users != null) {
            return users;
        } else {
            return new ArrayList<JUserTag>();
        }
    }

    /**
     * Unlike getAllTags, an empty or absent cache gives null here rather than an empty list.
     */
    public List<String> getAllStrTags() {
        List<String> list = new ArrayList<String>();
        if ((users != null) && (users.isEmpty() == false)) {

            for (JUserTag item : users) {
                list.add(item.getName());
            }
            return list;
        }
        else {
            return null;
        }
    }

    /**
     * Collects the extensions of users in the named tags, dropping repeats with a linear contains
     * check, and returns null when nothing is loaded. tags must not be null once a list is loaded.
     */
    public List<String> getExtensionsByTags(List<String> tags){

        List<String> extensionList= null;

        if (users != null) {

            extensionList= new ArrayList<String>();
            for (JUserTag appHostTag : users){
                if (tags.contains(appHostTag.getName()) == true) {
                    for (JUser myuser: appHostTag.getUserList()) {
                        if (extensionList.contains(myuser.getExtension()) == false) {
                            extensionList.add(myuser.getExtension());
                        }
                    }
                }
            }

            return extensionList;
        }
        else {
            return null;
        }

    }

    /**
     * Keeps the first user seen for each username and skips users whose extension is null or
     * empty. For example, a user listed in two chosen tags appears once, and a user without an
     * extension never appears, so the result can be empty even when tags match. Returns null when
     * nothing is loaded.
     */
    public List<JUser> getUsersByTags(List<String> tags) {

        List<JUser> userList = null;
        HashSet<JUser> userHashSet = null;

        if (users != null) {

            userList = new ArrayList<JUser>();
            userHashSet = new HashSet<JUser>();
            for (JUserTag appHostTag : users) {
                if (tags.contains(appHostTag.getName()) == true) {
                    for (JUser myuser : appHostTag.getUserList()) {

                        userHashSet.add(myuser);
                        if ((userList.stream().
                                filter(o -> o.getUsername().equals(myuser.getUsername())).findFirst().isPresent() == false) &&
                                (myuser.getExtension() != null && !myuser.getExtension().equals(""))) {
                            userList.add(myuser);
                        }
                    }
                }
            }
            return userList;
        }
        else {
            return null;
        }



    }

    /**
     * Roles are checked in the order ROOT, ADMIN, ADVANCED, then any other role. ROOT gets an
     * empty list and ADMIN gets null. An ADVANCED caller gets the users of their own tags, or only
     * themselves when the tags yield no users or the cache is not loaded. Every other caller gets
     * only themselves. The principal must be a JUser, or the cast throws.
     */
    public List<JUser> getUserstoRestrictByPermission(Authentication authentication) {

        List<JUser> listUsersToFilter = null;
        JUser user = (JUser) authentication.getPrincipal();
        String[] tagsToFiter = null;
        if (user != null) {
            if (user.getUserRole().contains(ERole.ROLE_ROOT) == true) {
                return new ArrayList<JUser>();
            }
            else if (user.getUserRole().contains(ERole.ROLE_ADMIN) == true) {
                listUsersToFilter=  null;
            }
            else if (user.getUserRole().contains(ERole.ROLE_ADVANCED) == true) {

                tagsToFiter = null;
                tagsToFiter = user.getTagAsList();
                if (tagsToFiter != null) {
                    listUsersToFilter = getUsersByTags(Arrays.asList(tagsToFiter));
                }
                if (listUsersToFilter == null || listUsersToFilter.isEmpty()) {
                    if (listUsersToFilter == null) {
                        listUsersToFilter = new ArrayList<JUser>();
                    }
                    listUsersToFilter.add(user);
                }
            }
            else {

                listUsersToFilter = new ArrayList<JUser>();
                listUsersToFilter.add(user);

            }

            return listUsersToFilter;
        }

        return new ArrayList<JUser>();

    }

    /**
     * Same role order as getUserstoRestrictByPermission, but it returns usernames. An advanced
     * user with no tag list gets only themselves.
     */
    public List<String> getUsernamestoRestrictByPermission(Authentication authentication) {

        List<String> listUsernamesToFilter = null;
        JUser user = (JUser) authentication.getPrincipal();
        String[] tagsToFiter = null;
        if (user != null) {
            if (user.getUserRole().contains(ERole.ROLE_ROOT) == true) {
                return new ArrayList<String>();
            }
            else if (user.getUserRole().contains(ERole.ROLE_ADMIN) == true) {
                listUsernamesToFilter=  null;
            }
            else if (user.getUserRole().contains(ERole.ROLE_ADVANCED) == true) {
                List<JUser> listUsersToFilter;

                tagsToFiter = null;
                tagsToFiter = user.getTagAsList();
                if (tagsToFiter != null) {
                    listUsersToFilter = getUsersByTags(Arrays.asList(tagsToFiter));
                    // Usernames come from getUsersByTags, so they are distinct and belong only to
                    // users with an extension; a null or empty result falls back to the caller's
                    // own username.
                    if (listUsersToFilter != null && !listUsersToFilter.isEmpty()) {
                        if (listUsernamesToFilter == null) {
                            listUsernamesToFilter = new ArrayList<String>();
                        }
                        for (JUser juser: listUsersToFilter) {
                            listUsernamesToFilter.add(juser.getUsername());
                        }
                    }

                    else {
                        if (listUsernamesToFilter == null) {
                            listUsernamesToFilter = new ArrayList<String>();
                        }
                        listUsernamesToFilter.add(user.getUsername());
                    }
                } else {
                    listUsernamesToFilter = new ArrayList<String>();
                    listUsernamesToFilter.add(user.getUsername());
                }
            }
            else {

                listUsernamesToFilter = new ArrayList<String>();
                listUsernamesToFilter.add(user.getUsername());

            }

            return listUsernamesToFilter;
        }

        return new ArrayList<String>();

    }

    /**
     * Walks all tags and keeps the first user for each username, including users without an
     * extension, unlike getUsersByTags; returns null when nothing is loaded.
     */
    public List<JUser> getDistinctUsers() {

        List<JUser> listUser = null;

        if (users != null) {

            listUser = new ArrayList<JUser>();
            for (JUserTag us: users) {
                List<JUser> usl = us.getUserList();
                for (JUser auser: usl) {
                    if  (listUser.stream().filter(o -> o.getUsername().equals(auser.getUsername())).findFirst().isPresent() == false) {
                        listUser.add(auser);
                    }
                }
            }
            return listUser;
        }
        else {
            return null;
        }
    }
}
