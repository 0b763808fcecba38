#!/bin/bash
# Makes the portal replacement's self-signed certificate for every host name in stubs/hosts
# (server.p12), and a trust store holding it for the JVM that runs the app (truststore.p12).
# Usage: stubs/certs.sh <output folder>
set -euo pipefail
OUT=${1:?output folder}
HOSTS=$(dirname "$0")/hosts
[ -f "$OUT/server.p12" ] && [ -f "$OUT/truststore.p12" ] && [ "$OUT/server.p12" -nt "$HOSTS" ] && exit 0
rm -rf "$OUT"; mkdir -p "$OUT"
san=$(awk '!/^#/ && NF==2 {printf "%sdns:%s", (n++ ? "," : ""), $2}' "$HOSTS"),ip:127.0.0.1
keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=portal.example \
  -ext "SAN=$san" -keystore "$OUT/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit
keytool -exportcert -rfc -alias server -keystore "$OUT/server.p12" -storepass changeit -file "$OUT/server.pem"
keytool -importcert -noprompt -alias portal -file "$OUT/server.pem" -keystore "$OUT/truststore.p12" \
  -storetype PKCS12 -storepass changeit
