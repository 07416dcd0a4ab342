/*
 * Generation service contract: takes a request as text and returns the reply as text, JSON in the
 * tests.
 */
package kd.taxc.tcvat.mservice.api;

/**
 * 引擎服务
 */
public interface EngineService {
    String generate(String request);
}
