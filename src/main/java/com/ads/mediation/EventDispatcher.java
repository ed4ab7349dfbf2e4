package com.ads.mediation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * This maps event sources to ids and ids to listeners. The maps are concurrent, but the
 * check-then-put sequences and the plain lists are not atomic.
 */
public final class EventDispatcher implements EventObserver {
    
    private ConcurrentMap<Integer, List<ItemListener>> listenersById = new ConcurrentHashMap<>();
    private ConcurrentMap<EventSource, List<Integer>> keysByEvent = new ConcurrentHashMap<>(); 
    private List<EventSource> registeredKeys = new ArrayList<>(5);
    
	public void addListener(ItemListener listener, int id) {
		if(!listenersById.containsKey(id)){
			listenersById.put(id, new ArrayList<ItemListener>());
		}
		listenersById.get(id).add(listener);
	}

	public void register(EventSource key, int value){
		if(!isAttached(key)) attach(key);
		// Registering the same key and value twice adds a duplicate id, so its listeners are
		// notified twice.
		if(!keysByEvent.containsKey(key))
			keysByEvent.put(key, new ArrayList<Integer>());
		keysByEvent.get(key).add(value);
	}
	
	private void attach(EventSource key){
		key.setObserver(this);
		registeredKeys.add(key);
	}
	
	private boolean isAttached(EventSource key){
		if(registeredKeys.size() == 0) return false;
		for(EventSource otherKey : registeredKeys){
			if(otherKey != null && otherKey.equals(key))
				return true;
		}
		return false;
	}

	@Override
	public void notifyEvent(EventSource key) {
		// This throws NullPointerException for a key that was never registered.
		for(int i : keysByEvent.get(key)){
			List<ItemListener> listeners = listenersById.get(i);
			if(listeners != null) for(ItemListener l : listeners){
				if(l != null){
					l.onItemStarted(i, key);
				}
			}
		}
	}
	
	@Override
	public void notifyClosed(EventSource key){
		for(int i : keysByEvent.get(key)){
			List<ItemListener> listeners = listenersById.get(i);
			if(listeners != null) for(ItemListener l : listeners){
				if(l != null){
					l.onItemCompleted(i, key);
				}
			}
		}
	}
}
