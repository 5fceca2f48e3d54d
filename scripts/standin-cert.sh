#!/usr/bin/env bash
# Makes DIR/standin.p12 (password "standin"): the key and self-signed certificate for
# auth.sso-service.example and auth.sso-alt.example (the sign-in hosts of BaseApiTask.getBaseUrl) that
# the stand-in sign-in server (stubs/standin) serves and the tests trust (-Djavax.net.ssl.trustStore).
# Kept if it is already there.
set -euo pipefail
store="${1:-target}/standin.p12"
[ -f "$store" ] && exit 0
mkdir -p "$(dirname "$store")"
keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 \
  -dname CN=auth.sso-service.example -ext SAN=dns:auth.sso-service.example,dns:auth.sso-alt.example \
  -storetype PKCS12 -keystore "$store" -storepass standin -keypass standin
