/*
 * Handles the result of an ad sync request for the session's "id" parameter, replacing the stored
 * ads for that id with the ads in the response. handle picks an action from unit.result and posts
 * a success or failure message to the dispatcher. storeAds copies each AdItem, with its optional
 * icon, screenshot and action parts, into an AdEntity kept by AdDao.
 */
package com.dranoto.smartlife.sdk.handler;

import android.support.annotation.Nullable;

import com.dranoto.smartlife.frame.payload.AdsResponse;
import com.dranoto.smartlife.frame.payload.model.AdAction;
import com.dranoto.smartlife.frame.payload.model.AdItem;
import com.dranoto.smartlife.frame.payload.model.IconInfo;
import com.dranoto.smartlife.frame.payload.model.ScreenshotInfo;
import com.dranoto.smartlife.sdk.frame.model.AdEntity;
import com.dranoto.smartlife.sdk.frame.prefs.AdDao;
import com.dranoto.smartlife.sdk.handler.base.BaseHandler;

import java.util.List;

public final class AdHandler extends BaseHandler {
	@Override
	public final void handle() {
		String id = session.getParam("id");
		AdsResponse payload = null;
		if (response != null && response instanceof AdsResponse) {
			payload = (AdsResponse) response;
		}
		// Result 0 needs a payload, result 1 only reports 4003, and result 2 stores whatever came
		// back without posting a message.
		switch (unit.result) {
			case 0:
				if (null == payload) {
					// Error: Response missing parameter.
					dispatcher.sendDelayed(4003, 0L);
				} else {
					storeAds(payload);
					dispatcher.send(4002, 0, id);
				}
				break;
			case 1:
				// Error: Request sync ad error.
				dispatcher.send(4003, 0, id);
				break;
			case 2:
				// payload may be null here; storeAds then still clears and saves, so this id is
				// left with no ads.
				storeAds(payload);
				break;
		}
	}

	private void storeAds(@Nullable AdsResponse payload) {
		String id = session.getParam("id");
		// Old ads for the id are removed before any are added, so the stored set matches the
		// latest response instead of growing with each sync.
		AdDao.getInstance().removeAds(id);
		if (null != payload  && null != payload.ads) {
			List<AdItem> src = payload.ads;
			for (AdItem item : src) {
				final AdEntity p = new AdEntity();

				final IconInfo icon = item.icon;
				final ScreenshotInfo screenshot = item.screenshot;
				final AdAction action = item.action;

				p.setId(item.id);
				p.setStyle(item.style);
				p.setTitle(item.title);
				p.setDesc(item.desc);
				p.setRating(item.rating);
				p.setStartTime(item.startTime);
				p.setEndTime(item.endTime);

				if (null != icon) {
					p.setIconUrl(icon.url);
				}

				if (null != screenshot) {
					p.setScreenshotUrl(screenshot.url);
				}

				if (null != action) {
					p.setActionType(action.type);
					p.setActionUrl(action.url);
					p.setSize(action.fileSize);
					p.setCtaText(action.ctaText);
					if (null != action.ctaIcon) {
						p.setCtaIconUrl(action.ctaIcon.url);
					}
				}
				
				// Tags each entity with the same id that removeAds was given above.
				p.setImpId(id);
				
				AdDao.getInstance().addAd(p);
			}
		}
		
		AdDao.getInstance().save();
	}
}
