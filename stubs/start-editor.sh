#!/bin/bash
# Starts the editor with its stand-ins: builds if needed, makes a throw-away key store and trust
# store, starts the stand-in update/licence server (stubs/StubServer.java) on port 443 (needs
# root) and stops it on exit, then runs ch.galrorex.application.Main with the host names pointed
# at 127.0.0.1 (stubs/hosts), the stand-in's certificate trusted and ALSA's null device as the
# sound card (stubs/alsa.conf). Uses the current DISPLAY; without a screen: xvfb-run -a stubs/start-editor.sh
# Open the sample card stubs/card with the Open button.
set -e
cd "$(dirname "$0")/.."
ROOT=$(pwd)
TMP=$(mktemp -d)
trap 'kill $SERVER_PID 2>/dev/null; rm -rf "$TMP"' EXIT

mvn -q -B compile
mvn -q -B dependency:build-classpath -DincludeScope=runtime -Dmdep.outputFile="$TMP/cp.txt"
CP=$(cat "$TMP/cp.txt")
FX=$(tr ':' '\n' < "$TMP/cp.txt" | grep '/javafx-' | paste -sd:)

PASS=$(head -c 12 /dev/urandom | od -An -tx1 | tr -d ' \n')
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 2 -dname "CN=api.padsuite.example" \
	-ext "SAN=dns:api.padsuite.example,dns:api.license.example" \
	-keystore "$TMP/server.p12" -storetype PKCS12 -storepass "$PASS" -keypass "$PASS"
keytool -exportcert -alias stub -keystore "$TMP/server.p12" -storepass "$PASS" -file "$TMP/server.cer"
keytool -importcert -noprompt -alias stub -file "$TMP/server.cer" \
	-keystore "$TMP/trust.p12" -storetype PKCS12 -storepass "$PASS"

java stubs/StubServer.java "$TMP/server.p12" "$PASS" stubs/release.json &
SERVER_PID=$!
for i in $(seq 100); do
	(exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null && break
	kill -0 $SERVER_PID || exit 1
	sleep 0.2
done

ALSA_CONFIG_PATH="/usr/share/alsa/alsa.conf:$ROOT/stubs/alsa.conf" java \
	--module-path "$FX" --add-modules javafx.controls,javafx.fxml \
	-Djdk.net.hosts.file="$ROOT/stubs/hosts" \
	-Djavax.net.ssl.trustStore="$TMP/trust.p12" -Djavax.net.ssl.trustStorePassword="$PASS" \
	-cp "target/classes:$CP" ch.galrorex.application.Main
