/*
 * Declares the box operations the app can request: finding nearby boxes, opening a door by
 * location or by a scanned code, and creating a prepayment order. Each call takes a result
 * callback instead of returning a value, along with an app key and an isTest flag that picks the
 * staging or production server. All but getNearBox also take isNewVersion, which picks the newer
 * or the legacy API.
 */
package com.evberix.bingoboxopendoor.service;

import com.evberix.bingoboxopendoor.network.BaseRequestTask;

public interface BoxService {


    void openDoorByLocation(BaseRequestTask.ResultCallback callback,
                                  String latitude,
                                  String longitude,
                                  String userPhone,
                                  String userId,
                                  String appKey,
                                  boolean isTest,
                                  boolean isNewVersion);


    void getNearBox(BaseRequestTask.ResultCallback callback,
                        String latitude,
                        String longitude,
                        String appKey,
                        boolean isTest);



    void scanOpenDoor(BaseRequestTask.ResultCallback callback,
                            String userPhone,
                            String userId,
                            String scanUrl,
                            String appKey,
                            boolean isTest,
                            boolean isNewVersion);

    void createPrePayOrder(BaseRequestTask.ResultCallback callback,
                               String userPhone,
                               String userId,
                               String orderInfoId,
                               String appKey,
                               boolean isTest,
                               String payWay,
                               boolean isNewVersion);

}
