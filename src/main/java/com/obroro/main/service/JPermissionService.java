/*
 * Returns every permission record from its repository.
 */
package com.obroro.main.service;

import com.obroro.main.model.db.JInfoDbPermission;
import com.obroro.main.repository.JPermissionRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JPermissionService {

    @Autowired
    private JPermissionRepository repository;

    public List<JInfoDbPermission> getAll() {
	List<JInfoDbPermission> list = repository.getAll();
	return list;
    }

}
