/*
 * Merges tag names stored in the local repository with tags from the app host user service. It
 * forwards tag save, delete and existence checks to the repository, after first screening out null
 * or empty names where a check is present.
 */
package com.obroro.main.service;

import com.obroro.apphostauthclient.JUserTag;
import com.obroro.main.api.apphostauthclient.JApphostUserService;
import com.obroro.main.repository.JTagsRepository;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JTagsService {

	@Autowired
	JTagsRepository repository;
	
	@Autowired
	JApphostUserService apphostService;
	
	/**
	 * Repository tags come first, then each app host tag name not already present is appended, so
	 * order is kept and repeats are skipped; the result stays null only when the repository
	 * returns null and the app host returns no list.
	 */
	public List<String> getAllUniqueTags(){
		
		List<String> tagList = null;
		
		tagList = repository.getAllUniqueTags();
		
		if (apphostService.getAllTags() != null) {
			
			if (tagList == null) {
				tagList = new ArrayList<String>();
			}
			
			for (JUserTag appHostTag : apphostService.getAllTags()) {
				if (!tagList.contains(appHostTag.getName())) {
					tagList.add(appHostTag.getName());
				}
			}
		}
		
		return tagList;
	}
	
	/**
	 * A null or empty tag counts as success without touching the repository.
	 */
	public boolean saveTag (String tag){
		
		if (tag == null || tag.isEmpty()) {
			return true;
		}

		return repository.saveTag(tag);
	}
	
	/**
	 * Unlike saveTag, names go to the repository without the null or empty check, one per list
	 * entry in order, and the boolean from each save does not change the flow.
	 */
	public void saveUniqueTags(List<String> tags) {
		
		if (tags != null) {
			for (String tag : tags) {
				if (repository.saveTag(tag)) {
					
				}
			}
		}
	}
	
	public void deleteTag (String tag) {
		
		if (tag == null || tag.isEmpty()) {
			return;
		}
		
		repository.deleteTag(tag);
	}
	
	/**
	 * Returns 0 for a null or empty tag; otherwise returns whatever value the repository reports.
	 */
	public int checkExist (String tag) {
		
		if (tag == null || tag.isEmpty()) {
			return 0;
		}
		
		return repository.checkTagExist(tag);
	}
}
