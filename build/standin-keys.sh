#!/usr/bin/env bash
# Makes the stand-in server's hosts file, its https key (never committed) and the trust store the tests use.
set -eu
dir=$1
hosts="api.example garage.example garage-api.example service.example service-host.example shop.example store.example"
mkdir -p "$dir"
{ echo "127.0.0.1 localhost"; echo "127.0.0.1 $hosts"; } > "$dir/hosts"
[ -f "$dir/truststore.p12" ] && exit 0
san=$(for h in $hosts localhost; do printf 'dns:%s,' "$h"; done)
keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stand-in \
  -ext "SAN=${san%,}" -keystore "$dir/standin.p12" -storetype PKCS12 -storepass changeit -keypass changeit -noprompt
keytool -exportcert -rfc -alias standin -keystore "$dir/standin.p12" -storepass changeit -file "$dir/standin.pem"
keytool -importcert -alias standin -file "$dir/standin.pem" -keystore "$dir/truststore.p12" -storetype PKCS12 \
  -storepass changeit -noprompt
